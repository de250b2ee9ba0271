/*
 * One food part drawn as an image; without a GameScreen it is only shown. touchDown starts a drag
 * only when ready. touchDragged lights the first burger that would take the part and opens the
 * trash can while over it. touchUp tries a burger, then a waiting customer, then the trash, and
 * otherwise sends the part back to sx, sy. Served drinks and cones return to refill through
 * charging.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

import java.util.Arrays;

/**
 * One food part. With a GameScreen it can be dragged: toppings onto a burger, any food to a
 * customer who wants it or into the trash. Drinks and cones charge for time seconds first.
 */
public class MaterialsActor extends TImage implements Constant {
	public int price;
	int index, time, drink;
	float sx, sy, left = -1;
	boolean ready, cone;
	TextureRegion region;
	GameScreen g;

	public MaterialsActor(String name, TextureRegion r) {
		this(name, 0, r, null);
	}

	public MaterialsActor(String name, TextureRegion r, GameScreen g) {
		this(name, 0, r, g);
	}

	public MaterialsActor(String name, int index, TextureRegion r, final GameScreen g) {
		super(r);
		setName(name);
		this.index = index;
		this.g = g;
		region = r;
		// drink is the index in drinks, or -1 for other foods, and selects the fill effect.
		drink = Arrays.asList(drinks).indexOf(name);
		cone = name.equals(dessert[0]);
		// Plain foods are ready at once; drinks and cones wait until charging finishes.
		ready = drink < 0 && !cone;
		if (g == null)
			return;
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (!ready)
					return false;
				MyUtils.playSound("pick_product");
				clearActions();
				toFront();
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// x and y are local to the actor, so this keeps its centre under the finger.
				moveBy(x - getWidth() / 2, y - getHeight() / 2);
				boolean found = false;
				for (BurgerGroup b : g.burgerGroups) {
					if (b != null) {
						// Only the first burger that takes the part is lit; all others are dimmed.
						if (!found && takes(b)) {
							found = true;
							if (!b.isActive)
								b.active();
						} else if (b.isActive) {
							b.inActive();
						}
					}
				}
				if (g.trashCan.isInTrashcan(MaterialsActor.this)) {
					g.trashCan.openTrashcan();
				} else {
					g.trashCan.closeTrashcan();
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Every burger is dimmed on release. The first one that takes the part receives
				// it, and the method ends there.
				for (BurgerGroup b : g.burgerGroups) {
					if (b != null) {
						b.inActive();
						if (takes(b)) {
							b.addMat(MaterialsActor.this);
							return;
						}
					}
				}
				if (g.customerManager.check(new Rectangle(getX(), getY(), getWidth(), getHeight()), getName())) {
					g.customerManager.receiveFood();
					if (g.isFirstLevel && g.guideGroup.getParent() != null && getName().equals(drinks[0]))
						g.guide(7, 0);
					gone();
				} else if (g.trashCan.isOpen) {
					MyUtils.playSound("rubbish");
					g.trashCan.closeTrashcan();
					g.dumpGarbage(price);
					gone();
				} else {
					// Travel time is distance divided by Position.MoveSpeed, so the return speed
					// is constant. Plain foods are removed after returning; drinks and cones stay
					// at their spot.
					Action a = Actions.moveTo(sx, sy, MyUtils.getDistance(getX(), getY(), sx, sy) / Position.MoveSpeed);
					addAction(drink < 0 && !cone ? Actions.sequence(a, Actions.removeActor()) : a);
				}
			}
		});
	}

	/** A topping goes onto a burger under it that already holds its cream and lacks this part. */
	boolean takes(BurgerGroup b) {
		// Only names in Constant.structure can be burger parts, so drinks and desserts never go
		// onto a burger.
		return Arrays.asList(structure).contains(getName()) && b.isInBurger(this) && !b.isHaveThePart(this);
	}

	void gone() {
		// A served drink jumps back and refills; a served or dumped cone frees its
		// chip_empty_place slot.
		if (drink >= 0) {
			setPosition(sx, sy);
			charging();
		} else {
			if (cone)
				g.chip_empty_place[index] = 0;
			remove();
		}
	}

	public MaterialsActor setPrice(int price) {
		this.price = price;
		return this;
	}

	public MaterialsActor setTime(int time) {
		this.time = time;
		return this;
	}

	MParticleEffect effect() {
		// Cones use their own indexed effect. Drink 0 uses cokeEffect[index], and drinks 1, 2 and
		// 3 share the single orangeEffect, coffeeEffect and iceEffect.
		return cone ? g.coneEffect[index] : new MParticleEffect[]{g.cokeEffect[index], g.orangeEffect, g.coffeeEffect, g.iceEffect}[drink];
	}

	boolean frying() {
		// True while any cone is still filling; fryEffect runs only then.
		for (MaterialsActor c : g.chips) {
			if (c != null)
				return true;
		}
		return false;
	}

	void show(TextureRegion r) {
		setDrawable(new TextureRegionDrawable(r));
		setSize(r.getRegionWidth(), r.getRegionHeight());
	}

	/** Shows the empty region and fills up over time seconds (drinks and cones). */
	public void charging() {
		sx = getX();
		sy = getY();
		ready = false;
		// left starts at time and act counts it down; -1 means no fill in progress.
		left = time;
		show(region);
		g.startEffect(effect());
		if (cone) {
			if (!frying())
				g.startEffect(g.fryEffect);
			// The cone is registered in g.chips after the frying check, so the fry effect starts
			// only for the first cone and runs until the last one finishes.
			g.chips[index] = this;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Fires once, in the frame that takes left below zero; after that left stays negative, so
		// it does not repeat.
		if (left >= 0 && (left -= delta) < 0) {
			ready = true;
			// The ready picture is the regionName entry at the name's AllMat index, replacing the
			// empty region.
			show(PopWindows.getRegion(regionName[Arrays.asList(AllMat).indexOf(getName())]));
			g.stopEffect(effect());
			if (cone) {
				g.chips[index] = null;
				// The chips entry is cleared first, so fryEffect stops only when no other cone is
				// filling.
				if (!frying())
					g.stopEffect(g.fryEffect);
			}
			MyUtils.playSound("product_finish");
		}
	}
}
