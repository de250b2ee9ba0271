/*
 * A plate showing one food that never takes touches itself. Touching the plate spawns a draggable
 * copy at the food's place and hands the current touch to that copy, so one press both picks and
 * drags it.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

/**
 * A dish with one food on it. A touch hands out a copy of the food that the same touch drags.
 */
public class Dish extends Group {
	public Dish(TextureRegion dish, final MaterialsActor item) {
		TImage bg = new TImage(dish);
		addActor(bg);
		setSize(bg.getWidth(), bg.getHeight());
		item.setPosition(getWidth() / 2 - item.getWidth() / 2, getHeight() / 2 - item.getHeight() / 2);
		item.setTouchable(Touchable.disabled);
		addActor(item);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				MaterialsActor copy = new MaterialsActor(item.getName(), item.region, item.g).setPrice(item.price);
				// The dish position plus the item offset gives the copy's place in the dish's
				// parent. sx and sy keep that spot, where the copy returns if dropped on nothing.
				copy.setPosition(copy.sx = getX() + item.getX(), copy.sy = getY() + item.getY());
				getParent().addActor(copy);
				MyUtils.playSound("pick_product");
				// Touch focus sends this pointer's later drag and touch-up to the copy's first
				// listener; returning false leaves the dish without focus.
				getStage().addTouchFocus(copy.getListeners().first(), copy, copy, pointer, button);
				return false;
			}
		});
	}
}
