/*
 * Trash can actor that shows a closed or an open picture and tells whether an actor's centre falls
 * inside a fixed rectangle. Opening and closing only swap the picture and set isOpen; the hit test
 * ignores both.
 */
package com.brinetor.burger;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.TImage;

/** The trash can; area is in stage coordinates. */
public class TrashCan extends Group {
	public boolean isOpen;
	Rectangle area;
	TImage image;
	TextureRegionDrawable closed = new TextureRegionDrawable(PopWindows.getRegion("trash", 0));
	TextureRegionDrawable open = new TextureRegionDrawable(PopWindows.getRegion("trash", 1));
	Vector2 v = new Vector2();

	public TrashCan(GameScreen gameScreen, Rectangle area) {
		this.area = area;
		image = new TImage(PopWindows.getRegion("trash", 0));
		addActor(image);
		setSize(image.getWidth(), image.getHeight());
	}

	/** Whether the actor's centre lies in the area. */
	public boolean isInTrashcan(Actor actor) {
		// The shared vector is overwritten on each call, and the centre is converted to stage
		// coordinates to match area.
		return area.contains(actor.localToStageCoordinates(v.set(actor.getWidth() / 2, actor.getHeight() / 2)));
	}

	public void openTrashcan() {
		set(true);
	}

	public void closeTrashcan() {
		set(false);
	}

	void set(boolean isOpen) {
		this.isOpen = isOpen;
		image.setDrawable(isOpen ? open : closed);
		// pack resizes the image to the new region; the group's own size stays as the constructor
		// set it.
		image.pack();
	}
}
