/*
 * Declares two more int action codes on top of those inherited from JCUserAction.
 */
package yt.DeepHost.Video_Player.player;

public interface JCUserActionStandard extends JCUserAction {

    int ON_CLICK_START_THUMB = 101;

    int ON_CLICK_BLANK = 102;
}
