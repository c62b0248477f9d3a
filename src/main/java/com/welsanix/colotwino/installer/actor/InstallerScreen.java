/*
 * Shows a promotional panel for one other game: a 305-pixel square artwork from the asset atlas
 * and a wrapped label naming the game. The game passed to the constructor picks both the atlas
 * region and the display name. The artwork is painted directly in draw, while the label is a child
 * actor, and the group covers a 480 by 480 area starting at y 320.
 */
package com.welsanix.colotwino.installer.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.welsanix.colotwino.assets.AssetManager;
import com.welsanix.colotwino.installer.Installer;
import com.welsanix.colotwino.scene2d.DffLabel;
import com.welsanix.colotwino.shaders.Shaders;

public class InstallerScreen extends Group {

    private final TextureRegion screen;
    private final DffLabel label;
    private final Installer.Game gameToInstall;

    public InstallerScreen(Installer.Game gameToInstall, AssetManager assetManager, Shaders shaders) {
        this.gameToInstall = gameToInstall;
        setBounds(0, 320, 480, 480);
        // gameToInstall must be assigned before this call, because both lookups read it.
        screen = getTextureRegion(assetManager);
        final Skin uiSkin = assetManager.getUiSkin();
        label = new DffLabel("Try our other game:\n" + getGameName(), uiSkin.get("medium", Label.LabelStyle.class), shaders);
        label.setWrap(true);
        label.setBounds(0, 50, 480, 100);
        label.setAlignment(Align.center | Align.top, Align.top);
        label.setFontScale(1.2f);
        addActor(label);
    }

    private TextureRegion getTextureRegion(AssetManager assetManager) {
        String regionName = "";
        if (gameToInstall == Installer.Game.LinkyDots) {
            regionName = "linky_dots";
        }
        if (gameToInstall == Installer.Game.FillGrid) {
            regionName = "fill_grid";
        }
        // Only LinkyDots and FillGrid map to a region name; any other value leaves the name empty.
        return assetManager.getAtlas().findRegion(regionName);
    }

    private String getGameName() {
        String gameName = "";
        if (gameToInstall == Installer.Game.LinkyDots) {
            gameName = "Linky Dots";
        }
        if (gameToInstall == Installer.Game.FillGrid) {
            gameName = "Fill Grid";
        }
        return gameName;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The artwork is painted before super.draw so the label child appears on top of it. Since
        // 87 + 305 + 88 = 480, the square sits near the horizontal centre of the group.
        batch.draw(screen, 87 + getX(), 165 + getY(), 305, 305);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
