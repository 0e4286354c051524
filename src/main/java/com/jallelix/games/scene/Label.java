/*
 * Text sprite: an AnimatedSprite whose SpriteSheet draws the string and whose renderer is a
 * LabelRenderer. Its bounds are recomputed from the current text on every getBounds call.
 */
package com.jallelix.games.scene;

import com.jallelix.games.animation.AnimatedSprite;
import com.jallelix.games.animation.SpriteSheet;
import com.jallelix.games.geometry.Rect2;

public class Label extends AnimatedSprite {
    protected String text;
    protected int lineHeight;
    protected float spacing;

    public Label(final SpriteSheet model, final float x, final float y) {
        super(model, x, y);
        this.lineHeight = 23;
        this.renderer = new LabelRenderer();
        this.setDefaults();
        // Setting collidable to false keeps labels out of Scene's pairwise collision loop.
        this.collidable = false;
    }

    private void setDefaults() {
        this.text = "";
        this.lineHeight = 23;
        this.spacing = 0.0f;
    }

    /**
     * Once a finite timeLeft drops below 1, alpha follows it so the label fades out. For example,
     * 0.25 left gives alpha 0.25.
     */
    public void update(final float deltaTime, final Updatable parent) {
        if (this.alive && this.timeLeft < 1.0f) {
            this.alpha = this.timeLeft;
        }
        super.update(deltaTime, parent);
    }

    public final void setLineHeight(final int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public final void setText(final String text) {
        this.text = text;
    }

    /**
     * After the parent reset, restores empty text, line height 23 and spacing 0.
     */
    public void reset() {
        super.reset();
        this.setDefaults();
    }

    /**
     * Clears bounds, then calls drawText with a null GL and with bounds as the last argument,
     * after skipNextLayout. getBounds runs this first, so the returned bounds follow the latest
     * text, position and scale.
     */
    public final void prepare() {
        this.bounds.reset();
        this.animation.skipNextLayout();
        this.animation.drawText(null, this.text, this.position.x, this.position.y, this.scaleX, this.scaleY, this.lineHeight, this.bounds);
    }

    public final Rect2 getBounds() {
        this.prepare();
        return this.bounds;
    }
}
