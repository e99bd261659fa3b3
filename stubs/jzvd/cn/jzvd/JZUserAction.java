// Stand-in for cn.jzvd.JZUserAction, which the served cn.jzvd:jiaozivideoplayer 7.7.0 lacks: the
// callback for player actions, with the action constants the code uses.
package cn.jzvd;

public interface JZUserAction {
    int ON_AUTO_COMPLETE = 6;

    void onEvent(int type, Object url, int screen, Object... objects);
}
