/*
 * Names where a player is: in the lobby, playing or spectating.
 */
package net.talrerex.alcachofa.managers.profile.state;

public enum ProfileState {
    LOBBY,
    PLAYING,
    SPECTATING;
}
