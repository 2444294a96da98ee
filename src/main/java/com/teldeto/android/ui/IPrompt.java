/*
 * Declares the prompts a screen offers: success, error and waiting messages, each given either as
 * a string resource id or as text, plus hiding the wait prompt.
 */
package com.teldeto.android.ui;

public interface IPrompt {

    /**
     * 显示正确信息提示
     */
     void showSuccessInfoPrompt(int resid);

    /**
     * 显示错误信息提示
     */
     void showErrorInfoPrompt(int resid);

    /**
     * 显示等待提示
     */
     void showWaitPrompt(int resid);

    /**
     * 隐藏等待提示
     */
     void hideWaitPrompt();

    /**
     * 显示等待提示
     */
    void showWaitPrompt(String message);

    /**
     * 显示正确信息提示
     */
    void showSuccessInfoPrompt(String message);

    /**
     * 显示错误信息提示
     */
    void showErrorInfoPrompt(String message);

}
