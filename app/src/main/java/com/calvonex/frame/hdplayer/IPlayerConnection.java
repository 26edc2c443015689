package com.calvonex.frame.hdplayer;

/**
 * Marks an Activity that binds the player service through PlayerConnectionDelegate.
 */
public interface IPlayerConnection {
}
