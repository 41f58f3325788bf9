package com.lorravel.yallanatlob.callback;

/**
 * A result callback used to notify if an operation succeeded or not, it takes five arguments:
 *
 * @param isSuccess - To indicate if the operation was successful or not
 * @param title - The title of the result.
 * @param message - The message of the result.
 * @param optionalCaption - An optional caption argument,
 * @param optionalCode - An optional code argument,
 * */
public interface ResultCallback {
    /**
     * optionalCaption and optionalCode may be null. optionalCode is a boxed Integer so that it can
     * be left out.
     */
    void onResult(boolean isSuccess, String title, String message, String optionalCaption, Integer optionalCode);
}
