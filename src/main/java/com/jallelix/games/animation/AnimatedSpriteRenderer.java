package com.jallelix.games.animation;

import com.jallelix.games.scene.Drawable;
import com.jallelix.games.scene.Node;

import javax.microedition.khronos.opengles.GL10;

final class AnimatedSpriteRenderer extends Drawable {
  
  private SpriteSheet animation;
  private int clipIndex;
  private int frameIndex;
  private int frameOffset;
  private int drawMode;
  private float alpha;
  private float scaleX;
  private float scaleY;
  private boolean stopped;
  
  public AnimatedSpriteRenderer() {}

  @Override
  public final void attach(final Node item) {
    // Copies a snapshot; later changes to the sprite are not drawn until attach runs again. The
    // item must be an AnimatedSprite.
    final AnimatedSprite sprite = (AnimatedSprite)item;
    this.animation = sprite.animation;
    this.clipIndex = sprite.clipIndex;
    this.frameIndex = sprite.frameIndex;
    this.frameOffset = 0;
    this.x = sprite.position.x;
    this.y = sprite.position.y;
    this.alpha = sprite.alpha;
    this.scaleX = sprite.scaleX;
    this.scaleY = sprite.scaleY;
    this.zOrder = sprite.zOrder;
    this.visible = sprite.shown;
    this.drawMode = sprite.drawMode;
    this.stopped = sprite.stopped;
  }
  
  @Override
  public final void draw(GL10 gl, float offsetX, float offsetY) {
    // Alpha goes into all four color components, and the end restores opaque white so later draws
    // are unaffected.
    if (alpha < 1)
      gl.glColor4f(alpha, alpha, alpha, alpha);

    // A stopped clip draws nothing; only a static frame is drawn while stopped.
    if (clipIndex < 0) { // not playing an animation
      if (frameIndex >= 0) // draw animation with a static frame, if there is one
        animation.drawPart(gl, frameIndex, x / scaleX, y / scaleY, scaleX, scaleY, drawMode, frameOffset);
    }
    else {
      // otherwise draw current frame
      if(!stopped)
        animation.drawFramePart(gl, clipIndex, frameIndex, x / scaleX, y / scaleY, scaleX, scaleY, drawMode, frameOffset);
    }
   
    if (alpha < 1)
      gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
  }
}
