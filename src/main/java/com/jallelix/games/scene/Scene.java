/*
 * Abstract game scene that owns a sprite-sheet table and a NodeList and runs the per-frame loop.
 * init creates the table, calls load, then createNodes, and marks the scene loaded. update does
 * nothing to nodes unless the scene is loaded and not paused. Each frame it advances Globals.timer
 * and updates Globals.mover, then walks the nodes, and finally flushes removals. release tears
 * everything down, so init is needed again before reuse.
 */
package com.jallelix.games.scene;

import android.content.res.Resources;
import android.util.SparseArray;

import com.jallelix.games.animation.SpriteSheet;
import com.jallelix.games.core.Globals;
import com.jallelix.games.motion.JewelMover;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

public abstract class Scene extends Updatable {
	private SparseArray sprites;
	private NodeList nodes;
	private boolean loaded;
	/**
	 * AtomicBoolean makes a pause set on one thread visible to the thread running update.
	 */
	private final AtomicBoolean paused;
	public final float width;
	public final float height;
	public Scene(final int width, final int height) {
		this(width, height, null);		
	}
	/**
	 * Resets Globals.timer and clears Globals.mover for the new scene.
	 */
	private Scene(final int width, final int height, JewelMover mover) {
		Globals.timer.reset();
		Globals.mover = null;			
		this.width = width;
		this.height = height;
		this.paused = new AtomicBoolean(false);
	}

	/**
	 * Works only between init and release, while the table exists. An id never loaded through
	 * loadSprite yields null.
	 */
	public final SpriteSheet getSprite(final int resourceId) {
		return (SpriteSheet)sprites.get(resourceId);
	}

	protected abstract void load();

	/**
	 * When Globals.timer exists, its delta replaces the one passed in.
	 */
	public void update(final float dt, final Updatable parent) {
		float deltaTime = dt;
		if (Globals.timer != null) {
			Globals.timer.update(deltaTime, parent);
			deltaTime = Globals.timer.getDelta();
		}
		if (this.loaded && this.nodes != null && !this.paused.get()) {
			if (Globals.mover != null) {
				Globals.mover.update(deltaTime, this);
			}
			// n is read once before the loop, so nodes marked during the walk are still visited
			// and stay in the list until flushPending runs after it.
			for (int i = 0, n = this.nodes.size(); i < n; ++i) {
				final Node iNode = this.nodes.get(i);
				if (!iNode.alive) {
					this.nodes.markForRemoval(iNode);
				} else {
					if (iNode.collidable) {
						// Starting j after i tests each unordered pair once, before either node
						// has moved this frame.
						for (int j = i + 1; j < n; ++j) {
							final Node jNode = this.nodes.get(j);
							if (jNode.collidable) {
								iNode.collidesWith(jNode);
							}
						}
					}
					if (iNode.animated) {
						iNode.update(deltaTime, this);
					}
					// For each visible node with a renderer, attach copies the node's current
					// state before the renderer is submitted to Globals.camera.
					if (iNode.visible) {
						final Drawable renderer = iNode.renderer;
						if (renderer != null) {
							renderer.attach(iNode);
							Globals.camera.submit(renderer);
						}
					}
				}
			}
			this.nodes.flushPending();
		}
	}

	/**
	 * Load failures are printed and skipped, leaving no entry for that id. The table must already
	 * exist, which holds for calls made from load because init creates the table first.
	 */
	public final void loadSprite(final int resourceId, final int textureId) {
		try {
			final SpriteSheet sprite = new SpriteSheet();
			sprite.load(Globals.openRawResource(resourceId));
			sprite.setTexture(Globals.textures.get(textureId));
			sprites.put(resourceId, sprite);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void reset() {
	}

	public abstract void draw(final GL10 gl);

	protected abstract NodeList createNodes();

	/**
	 * sprites must exist before load registers sheets. loaded is set last, so update ignores the
	 * scene until the node list has been created.
	 */
	public final void init(final GL10 gl) {
		sprites  = new SparseArray();
		this.load();
		this.nodes = this.createNodes();
		this.loaded = true;
	}
	/**
	 * Pausing and clearing loaded first stop update from touching nodes and sprites before they
	 * are cleared. Each sheet is cleared before the table is dropped.
	 */
	public final void release() {
		this.loaded = false;
		this.pause();
		if (this.nodes != null) {
			this.nodes.clear();
			this.nodes = null;
		}
		if (sprites != null) {
			for (int size = sprites.size(), i = 0; i < size; i++) {
				((SpriteSheet) sprites.valueAt(i)).clear();
			}
			sprites.clear();
			this.sprites = null;
		}
	}
	public final boolean isLoaded() {
		return this.loaded;
	}
	public final void pause() {
		this.paused.set(true);
	}

	/**
	 * Sets the same flag as pause.
	 */
	public final void suspend() {
		this.paused.set(true);
	}

	public final void resume() {
		this.paused.set(false);
	}

	public final boolean isPaused() {
		return this.paused.get();
	}	
}
