// Replacement of the NIM UIKit's FileAction: the "send a file" entry of the "+" panel.
package com.netease.nim.uikit.business.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;

public class FileAction extends BaseAction {
}
