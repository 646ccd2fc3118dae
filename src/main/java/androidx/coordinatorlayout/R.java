package androidx.coordinatorlayout;

public final class R {
  public static final class attr {
    public static final int coordinatorLayoutStyle = 2130903373;
    public static final int keylines = 2130903660;
    public static final int layout_anchor = 2130903672;
    public static final int layout_anchorGravity = 2130903673;
    public static final int layout_behavior = 2130903674;
    public static final int layout_dodgeInsetEdges = 2130903723;
    public static final int layout_insetEdge = 2130903733;
    public static final int layout_keyline = 2130903734;
    public static final int statusBarBackground = 2130904079;
  }

  public static final class id {
    public static final int bottom = 2131230818;
    public static final int end = 2131230906;
    public static final int left = 2131230966;
    public static final int none = 2131231058;
    public static final int right = 2131231093;
    public static final int start = 2131231168;
    public static final int top = 2131231216;
  }

  public static final class style {
    public static final int Widget_Support_CoordinatorLayout = 2131756125;
  }

  public static final class styleable {
    public static final int[] CoordinatorLayout = {
      2130903660, 2130904079
    };

    public static final int CoordinatorLayout_keylines = 0;

    public static final int CoordinatorLayout_statusBarBackground = 1;

    public static final int[] CoordinatorLayout_Layout = {
      16842931,
      2130903672,
      2130903673,
      2130903674,
      2130903723,
      2130903733,
      2130903734
    };

    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

    public static final int CoordinatorLayout_Layout_layout_anchor = 1;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

    public static final int CoordinatorLayout_Layout_layout_behavior = 3;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

    public static final int CoordinatorLayout_Layout_layout_keyline = 6;
  }
}
