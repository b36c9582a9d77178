/*
 * Names the four game phases: voting, scattering, in game and ending.
 */
package net.talrerex.alcachofa.managers.game.state.impl;

public enum GameState {

    VOTING,
    SCATTERING,
    INGAME,
    ENDING
}
