// Replacement of the NIM UIKit's BaseAction: an entry of the chat input's "+" panel.
package com.netease.nim.uikit.business.session.actions;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {
}
