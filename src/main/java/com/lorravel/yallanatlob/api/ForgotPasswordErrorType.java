/*
 * A type holder that hands Gson the ErrorResponse type for parsing error bodies; its
 * package-private constructor limits creation to this package.
 */
package com.lorravel.yallanatlob.api;

import com.google.gson.reflect.TypeToken;
import com.lorravel.yallanatlob.model.ErrorResponse;

/**
 * This concrete subclass lets TypeToken capture ErrorResponse as a runtime type for Gson.
 */
public final class ForgotPasswordErrorType extends TypeToken<ErrorResponse> {
    ForgotPasswordErrorType() {
    }
}
