/*
 * Contract for views that take part in theme switching: getView exposes the view and setTheme
 * receives the new theme.
 */
package com.ixnefen.app.toutiao.colorUi;

import android.content.res.Resources;
import android.view.View;

/**
 * Desction:设置主题时，在view里面调用colorUiUtil#changeTheme(this,theme);
 */
public interface ColorUiInterface {

    View getView();

    void setTheme(Resources.Theme theme);
}
