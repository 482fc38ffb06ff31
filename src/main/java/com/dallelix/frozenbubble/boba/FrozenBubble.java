/*
 * Empty Activity that the main menu launches to start the game.
 */
package com.dallelix.frozenbubble.boba;

import android.app.Activity;

public class FrozenBubble extends Activity {
}
