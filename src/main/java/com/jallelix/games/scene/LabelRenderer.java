/*
 * Drawable that copies a Label's font sheet, text, position, scale, alpha, z-order and shown flag
 * in attach, then draws the text through that sheet in draw. Scene calls attach for each visible
 * label every frame before submitting the renderer to Globals.camera.
 */
package com.jallelix.games.scene;

import com.jallelix.games.animation.SpriteSheet;

import javax.microedition.khronos.opengles.GL10;

final class LabelRenderer extends Drawable {
    private SpriteSheet font;
    private String text;
    private float alpha;
    private int lineHeight;
    private float scaleX;
    private float scaleY;
    private float fade;

    @Override
    public final void attach(final Node node) {
        final Label that = (Label)node;
        this.font = that.animation;
        this.x = that.position.x;
        this.y = that.position.y;
        this.text = that.text;
        this.alpha = that.alpha;
        this.lineHeight = that.lineHeight;
        this.scaleX = that.scaleX;
        this.scaleY = that.scaleY;
        this.fade = 0.0f;
        this.zOrder = that.zOrder;
        this.visible = that.shown;
    }

    @Override
    public final void draw(final GL10 gl, final float x, final float y) {
        // Below full alpha, the GL color is set to alpha in all four channels, which dims RGB
        // along with alpha. The color is reset to opaque white after drawing so later draws are
        // not tinted.
        if (this.alpha < 1.0f) {
            gl.glColor4f(this.alpha, this.alpha, this.alpha, this.alpha);
        }
        if (this.fade > 0.0f) {
            this.font.drawText(gl, this.text, this.fade / this.scaleX, this.x / this.scaleX, this.y / this.scaleY, this.scaleX, this.scaleY, this.lineHeight, null);
        }
        else {
            // The position is divided by the scale before both are passed; for example, x 100 at
            // scaleX 2 is passed as 50.
            this.font.drawText(gl, this.text, this.x / this.scaleX, this.y / this.scaleY, this.scaleX, this.scaleY, this.lineHeight, null);
        }
        if (this.alpha < 1.0f) {
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

    public LabelRenderer() {
    }
}
