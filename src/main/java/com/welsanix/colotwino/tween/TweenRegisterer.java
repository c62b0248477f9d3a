/*
 * Registers an accessor for each of five game model classes with the tween engine.
 */
package com.welsanix.colotwino.tween;

import aurelienribon.tweenengine.Tween;

import com.welsanix.colotwino.game.model.Game;
import com.welsanix.colotwino.game.model.Tutorial;
import com.welsanix.colotwino.game.model.grid.Grid;
import com.welsanix.colotwino.game.model.grid.Piece;
import com.welsanix.colotwino.game.model.grid.Tile;

public class TweenRegisterer {

    /**
     * Must run before tweens target these classes, since the engine looks up a target's accessor
     * by its class in a static registry.
     */
    public static void registerAccessors() {

        Tween.registerAccessor(Grid.class, new GridAccessor());
        Tween.registerAccessor(Tutorial.class, new TutorialAccessor());
        Tween.registerAccessor(Tile.class, new TileAccessor());
        Tween.registerAccessor(Piece.class, new PieceAccessor());
        Tween.registerAccessor(Game.class, new GameAccessor());
    }
}
