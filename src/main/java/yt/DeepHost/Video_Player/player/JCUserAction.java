package yt.DeepHost.Video_Player.player;

/** The actions of a user on a player. */
public interface JCUserAction {
}
