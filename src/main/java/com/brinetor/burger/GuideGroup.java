/*
 * Builds a tutorial overlay through chained calls. personPos, handPos and text place the guide
 * person, a bobbing hand and the message. guideActor's focusCenter and focusSize set the lit
 * window. The bubble follows the person through place, which only personPos and setFlip call.
 * setShowOnce turns the overlay into a tap-to-close notice, and both drag methods are for placing
 * things by hand and log the resulting positions.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.TImage;

/**
 * Full-screen tutorial overlay: guide person, text bubble, pointing hand and guideActor, which darkens all but its
 * focus. Only guideActor takes touches: inside the focus they reach the game below, outside they are stopped.
 */
public class GuideGroup extends Group {
	public GuideActor guideActor = new GuideActor();
	public TImage hand;
	TImage person, bubbleBg;
	Group bubble = new Group();
	Label label = new Label("", Assets.fz20Style);
	boolean flip;

	public GuideGroup() {
		setSize(854, 480);
		// childrenOnly keeps the group itself out of hit tests. Person, bubble and hand are
		// untouchable too, which leaves guideActor, added first and so drawn beneath them, as the
		// one touch target.
		setTouchable(Touchable.childrenOnly);
		addActor(guideActor);
		person = new TImage(PopWindows.getRegion("guide_person")).add(this).disableTouch().origonCenter();
		bubbleBg = new TImage(PopWindows.getRegion("guide_bubble")).add(bubble).origonCenter();
		bubble.setSize(bubbleBg.getWidth(), bubbleBg.getHeight());
		bubble.setTouchable(Touchable.disabled);
		label.setWrap(true);
		label.setAlignment(Align.center);
		label.setBounds(16, 12, bubble.getWidth() - 32, bubble.getHeight() - 24);
		bubble.addActor(label);
		addActor(bubble);
		hand = new TImage(PopWindows.getRegion("guide_hand")).add(this).disableTouch();
	}

	public GuideGroup personPos(float x, float y) {
		person.setPosition(x, y);
		place();
		return this;
	}

	public GuideGroup handPos(float x, float y) {
		hand.clearActions();
		hand.setPosition(x, y);
		// clearActions first stops any earlier bob; the hand then moves 10 up and back every 0.8
		// s, forever.
		hand.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 10, 0.4f), Actions.moveBy(0, -10, 0.4f))));
		return this;
	}

	public GuideGroup text(String text) {
		label.setText(text);
		return this;
	}

	/** Layout aid: dragging moves the whole group and logs its offset. */
	public GuideGroup drag() {
		addListener(new Mover() {
			@Override
			void move(float dx, float dy) {
				moveBy(dx, dy);
				Gdx.app.log("GuideGroup", "offset " + GuideGroup.this.getX() + ", " + GuideGroup.this.getY());
			}
		});
		return this;
	}

	/** Flipped, the person is mirrored (facing right) and the bubble sits on its right. */
	public void setFlip(boolean flip) {
		this.flip = flip;
		person.setScaleX(flip ? -1 : 1);
		bubbleBg.setScaleX(flip ? -1 : 1);
		place();
	}

	public void setShowOnce() {
		setShowOnce(null);
	}

	/** A tap anywhere closes it; with a GameScreen the game holds until then. */
	public void setShowOnce(final GameScreen gameScreen) {
		if (gameScreen != null)
			gameScreen.isPause = true;
		// stopAll makes guideActor catch touches inside the focus too, so a tap anywhere bubbles
		// up to this group's listener.
		guideActor.stopAll = true;
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (gameScreen != null)
					gameScreen.isPause = false;
				remove();
				return true;
			}
		});
	}

	private void place() {
		float w = bubble.getWidth();
		// Unflipped, the bubble's right edge sits 30 right of the person's left edge; flipped, its
		// left edge sits 30 left of the person's right edge. y is 60% up the person. Both are
		// clamped to keep the bubble inside 854x480.
		bubble.setPosition(MathUtils.clamp(flip ? person.getRight() - 30 : person.getX() + 30 - w, 0, 854 - w),
				MathUtils.clamp(person.getY() + person.getHeight() * 0.6f, 0, 480 - bubble.getHeight()));
	}

	static abstract class Mover extends DragListener {
		float lx, ly;

		abstract void move(float dx, float dy);

		@Override
		public void dragStart(InputEvent event, float x, float y, int pointer) {
			// Records the stage position that each drag step is measured from.
			lx = event.getStageX();
			ly = event.getStageY();
		}

		@Override
		public void drag(InputEvent event, float x, float y, int pointer) {
			if (event.getListenerActor().getStage() != null)
				move(event.getStageX() - lx, event.getStageY() - ly);
			// Resetting the reference after each step gives move increments rather than totals.
			// The stage check skips the move once the actor has left the stage.
			dragStart(event, x, y, pointer);
		}
	}

	public static class GuideActor extends Actor {
		public boolean touchThrough;
		boolean stopAll;
		float cx, cy, fw, fh;
		TextureRegion white = PopWindows.getRegion("white");

		public GuideActor() {
			setSize(854, 480);
		}

		public GuideActor focusCenter(float x, float y) {
			cx = x;
			cy = y;
			return this;
		}

		public GuideActor focusSize(float w, float h) {
			fw = w;
			fh = h;
			return this;
		}

		/** Layout aid: dragging moves the focus and logs its centre. */
		public GuideActor drag() {
			addListener(new Mover() {
				@Override
				void move(float dx, float dy) {
					focusCenter(cx + dx, cy + dy);
					Gdx.app.log("GuideActor", "focusCenter " + cx + ", " + cy);
				}
			});
			return this;
		}

		@Override
		public Actor hit(float x, float y, boolean touchable) {
			// Returns null, letting the touch through, when touchThrough is set, when touchable is
			// requested and this actor is not enabled, or when stopAll is off and the point lies
			// inside the focus; otherwise it takes the touch.
			return touchThrough || touchable && getTouchable() != Touchable.enabled
					|| !stopAll && Math.abs(x - cx) < fw / 2 && Math.abs(y - cy) < fh / 2 ? null : this;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Draws four dark strips with the white region: below, above, left and right of the
			// focus, leaving it clear. A focus centred at (400, 200), sized 100x60, leaves a hole
			// at x 350..450, y 170..230. The batch colour is saved and restored so later draws
			// keep their tint.
			float c = batch.getPackedColor(), x = cx - fw / 2, y = cy - fh / 2, r = x + fw, t = y + fh;
			batch.setColor(0, 0, 0, 0.6f * parentAlpha);
			rect(batch, 0, 0, 854, y);
			rect(batch, 0, t, 854, 480 - t);
			rect(batch, 0, y, x, fh);
			rect(batch, r, y, 854 - r, fh);
			batch.setPackedColor(c);
		}

		private void rect(Batch batch, float x, float y, float w, float h) {
			// Strips of zero or negative size are skipped, as when the focus touches or crosses
			// the screen edge.
			if (w > 0 && h > 0)
				batch.draw(white, x, y, w, h);
		}
	}
}
