package yt.DeepHost.Video_Player.player;

/**
 * The actions of a user on a player; JCUserActionStandard names those
 * of the standard player.
 */
public interface JCUserAction {
}
