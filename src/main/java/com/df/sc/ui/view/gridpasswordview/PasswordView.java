/*
 * Package-private contract for a password entry view: reading, setting and clearing the text,
 * showing or hiding it, choosing a PasswordType, showing an error and registering a change
 * listener.
 */
package com.df.sc.ui.view.gridpasswordview;

interface PasswordView {
    String getPassWord();

    void setPassword(String psw);

    void clearPassword();

    void togglePasswordVisibility();

    void setPasswordVisibility(boolean visible);

    void setPasswordType(PasswordType passwordType);

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    void setError(String error);
}
