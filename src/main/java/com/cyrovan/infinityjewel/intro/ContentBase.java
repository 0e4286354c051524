/*
 * Abstract source of one level's intro and completion text and image resources.
 */
package com.cyrovan.infinityjewel.intro;

/**
 * Content Base
 */
abstract class ContentBase {
	abstract String getIntroText();
	abstract int getIntroImage();
	abstract String getCompletionText();
	abstract int getEndImage();
}
