/*
 * Actor that draws a digit string by slicing one texture strip into ten cells and drawing one cell
 * per character, left to right.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Draws a number from a strip of ten equal digit cells, 0 to 9. */
public class ImageFont extends Actor {
    TextureRegion[] digits = new TextureRegion[10];
    float cellWidth;
    String text = "";

    public ImageFont(TextureRegion strip, float scale) {
        // Integer division: a 105 px strip gives 10 px cells, and its last 5 px are never drawn.
        int w = strip.getRegionWidth() / 10;
        for (int i = 0; i < 10; i++) digits[i] = new TextureRegion(strip, i * w, 0, w, strip.getRegionHeight());
        cellWidth = w * scale;
        setHeight(strip.getRegionHeight() * scale);
    }

    public void setText(String text) {
        this.text = text;
        // The width follows the text length: three digits with 10 px cells at scale 2 make 60.
        setWidth(text.length() * cellWidth);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        // Every character must be 0 to 9, since the character minus '0' indexes the cells.
        for (int i = 0; i < text.length(); i++)
            batch.draw(digits[text.charAt(i) - '0'], getX() + i * cellWidth, getY(), cellWidth, getHeight());
    }
}
