/*
 * Supplies Gson with ErrorResponse as the target type for error bodies; only this package can
 * construct it.
 */
package com.lorravel.yallanatlob.api;

import com.google.gson.reflect.TypeToken;
import com.lorravel.yallanatlob.model.ErrorResponse;

/**
 * Subclassing TypeToken keeps ErrorResponse available as a runtime type for Gson parsing.
 */
public final class GroceryCartErrorType extends TypeToken<ErrorResponse> {
  GroceryCartErrorType() {}
}
