/*
 * Plays clips from a SpriteSheet on a Movable node. play picks a clip and arms the timer for its
 * first frame, and update counts that timer down by delta and steps through the clip's frames,
 * looping or stopping with onClipFinished. setFrame instead shows one static frame by clearing
 * clipIndex. prepare asks the sheet for the current frame's bounds, and the AnimatedSpriteRenderer
 * built in the constructor copies this state in order to draw it.
 */
package com.jallelix.games.animation;

import com.jallelix.games.geometry.Rect2;
import com.jallelix.games.core.Utils;
import com.jallelix.games.scene.Movable;
import com.jallelix.games.scene.Updatable;

public class AnimatedSprite extends Movable {
  protected int clipIndex;
  protected int frameIndex;
  protected int stepIndex;
  /**
   * Extra passes after the current one: play stores repeatCount - 1, so 3 plays the clip three
   * times, and any negative value never reaches zero, so the clip loops forever.
   */
  private int loopsLeft;
  /**
   * Seconds left on the current frame, taken from the sheet's per-frame value through
   * Utils.frameTime.
   */
  private float frameTimer;
  int drawMode;
  boolean stopped;
  private boolean clipStarted;
  public SpriteSheet animation;
  
  public AnimatedSprite() {
    this(null, 0, 0.0f, 0.0f);
  }
  public AnimatedSprite(float x, float y) {
    this(null, 0, x, y);
  }
  public AnimatedSprite(SpriteSheet sprites, float x, float y) {
    this(sprites, 0, x, y);
  }
  private AnimatedSprite(SpriteSheet sprites, int zOrder, float x, float y) {
    super(0, x, y);

    this.renderer = new AnimatedSpriteRenderer();
    initState();
    if (sprites != null)
      setAnimation(sprites);
  }

  /**
   * Moves to the given frame of the current clip and re-arms frameTimer from that frame's sheet
   * value; with no clip it sets frameIndex to -1, which prepare treats as nothing to show.
   */
  private int wrapFrame(int frame) {
    if (clipIndex < 0) {
      frameIndex = -1;
      return -1;
    } else {
      int numFrames = (clipIndex >= 0) ? animation.getPartCount(clipIndex) : -1;
      while (frame > numFrames)
        frame -= numFrames;
      
      frameIndex = frame;
      
      int delta = animation.getPartValue(clipIndex, frameIndex);
      frameTimer = Utils.frameTime(24, delta);
    }
    
    return frame;
  }
  
  private void initState() {
    this.clipIndex = -1;
    this.frameIndex = 0;
    this.stepIndex = 0;
    this.frameTimer = 0.0f;
    this.loopsLeft = 1;
    this.stopped = true;
    this.drawMode = -1;
    this.clipStarted = false;
  }

  @Override
  public void update(final float delta, Updatable parent) {
    super.update(delta, parent);
    
    if (!stopped && clipIndex >= 0) {
      frameTimer -= delta;
      if (frameTimer <= 0.0f) {
        if (frameIndex < (animation.getPartCount(clipIndex) - 1)) {
          // The first expiry on frame 0 re-arms frame 0 instead of advancing, so on each pass
          // frame 0 is held for twice its value.
          if (frameIndex == 0 && !clipStarted) {
            clipStarted = true;
            frameIndex = -1;
          }
          frameIndex++;
          frameTimer = Utils.frameTime(24, animation.getPartValue(clipIndex, frameIndex));
        } else {
          frameIndex = 0;
          clipStarted = false;
          // The stop check runs before the decrement, so a loopsLeft of 0 here means this was the
          // final pass.
          if (loopsLeft == 0) {
            stopped = true;
            onClipFinished(clipIndex);
          }
          if (loopsLeft > 0) {
            loopsLeft--;
            wrapFrame(0);
          }
        }
      }
    }
  }
  
  protected void onClipFinished(int clip) {
  }
  protected void onClipInterrupted(int clip) {
  }
  
  @Override
  public void reset() {
    super.reset();
    initState();
  }
  @Override
  public void prepare() {
    bounds.reset();
    if (clipIndex < 0) { // not playing an animation
      if (frameIndex < 0 || animation == null) // no frame to display
        return;
      // calculate with static frame bounds
      animation.getBounds(bounds, frameIndex, position.x, position.y, drawMode, 0);
      // apply scaling factor
      bounds.width *= scaleX;
      bounds.height *= scaleY;
    } else {
      // calculate with bounds of current frame
      animation.getFrameBounds(bounds, clipIndex, frameIndex, position.x, position.y, drawMode, 0);
      // apply scaling factor
      bounds.width *= scaleX;
      bounds.height *= scaleY;
    }

  }
  public final void setFrame(final int frameIndex) {
    if (frameIndex != this.frameIndex) {
      this.frameIndex = frameIndex;
      clipIndex = -1;
      stopped = true;
    }
  }
  public final void setAnimation(final SpriteSheet animation) {
    this.animation = animation;
    play(-1, -1);  // reset
  }
  
  public final void play(final int clipIndex, int repeatCount) {
    // Restarts only when stopped or when switching clips; replaying the running clip keeps its
    // frame and loop count.
    if (stopped || clipIndex != this.clipIndex) {
      if (!stopped && this.clipIndex >= 0)
        onClipInterrupted(this.clipIndex);
      
      this.clipIndex = clipIndex;
      wrapFrame(0);
      this.loopsLeft = repeatCount - 1;
      this.stopped = false;
      this.clipStarted = false;
    }
  }
  @Override
  public Rect2 getBounds() {
    prepare();
    return bounds;
  }
  
}
