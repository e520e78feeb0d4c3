package com.bokecc.video.content.component.view;

/**
 * Base of the controllers that each drive one panel of the live screen.
 */
public abstract class BaseLayoutController {
}
