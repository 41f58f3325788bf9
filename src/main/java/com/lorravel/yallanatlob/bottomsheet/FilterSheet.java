/*
 * Shows a filter sheet of nine toggles in four groups: status (all, open), payment (cash, wallet),
 * delivery (delivery, pickup) and area (khartoum, bahry, omdurman, stored as ids 1, 2 and 3). Each
 * toggle's listener keeps its group exclusive by unchecking its siblings. It also writes or clears
 * that group's field, recolors its own text and calls refreshState, which turns the close button
 * into a check button while anything is selected. The clear button nulls all four fields and
 * unchecks every toggle. Pressing close reports to the host activity, which onAttach requires to
 * implement ResultCallback, whether anything is checked plus the four fields, and then dismisses
 * the sheet.
 */
package com.lorravel.yallanatlob.bottomsheet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.callback.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class FilterSheet extends BottomSheetDialogFragment {

    private HashMap viewCache;
    /**
     * Set in onAttach from the attached context. The close listener checks it for null before
     * calling onResult.
     */
    private ResultCallback listener;

    /**
     * Also serves as the confirm button. refreshState gives it the ic_check icon and accent tint
     * while any toggle is checked, and the ic_close icon and background tint when none is.
     */
    private ImageButton closeButton;
    private ImageButton clearButton;
    private ToggleButton allButton;
    private ToggleButton openButton;
    private ToggleButton cashButton;
    private ToggleButton walletButton;
    private ToggleButton deliveryButton;
    private ToggleButton pickupButton;
    private ToggleButton khartoumButton;
    private ToggleButton bahryButton;
    private ToggleButton omdurmanButton;

    /**
     * Text color for unchecked toggles, looked up once per inflation in onCreateView.
     */
    private int inactiveColor;

    /**
     * Holds "all" or "open" while the matching toggle is checked, and null when neither is checked
     * or after a clear.
     */
    private String status;
    /**
     * Holds "cash" or "wallet" while the matching toggle is checked, and null when neither is.
     */
    private String paymentMethod;
    /**
     * Holds "delivery" or "pickup" while the matching toggle is checked, and null when neither is.
     */
    private String deliveryMethod;
    /**
     * Holds 1 for the khartoum toggle, 2 for bahry and 3 for omdurman, and null when none of the
     * three is checked.
     */
    private Integer areaId;

    /**
     * Reads the toggles, not the four fields, so a value stored through a setter does not change
     * the button. It runs after each toggle change and after a clear. closeButton is dereferenced
     * directly, so calling this before onCreateView would throw NullPointerException.
     */
    private void refreshState() {
        ColorStateList colorStateList;
        if (this.isNothingSelected()) {
            colorStateList = ContextCompat.getColorStateList(requireContext(), R.color.background);
            closeButton.setImageResource(R.drawable.ic_close);
            closeButton.setBackgroundTintList(colorStateList);
        } else {
            colorStateList = ContextCompat.getColorStateList(this.requireContext(), R.color.accent);
            closeButton.setImageResource(R.drawable.ic_check);
            closeButton.setBackgroundTintList(colorStateList);
        }
    }

    /**
     * Returns true only when all nine toggles are unchecked; one checked toggle in any group makes
     * it false. It reads the toggle fields directly, so it needs onCreateView to have run.
     */
    private boolean isNothingSelected() {
        return !(allButton.isChecked() ||
                openButton.isChecked() ||
                cashButton.isChecked() ||
                walletButton.isChecked() ||
                deliveryButton.isChecked() ||
                pickupButton.isChecked() ||
                khartoumButton.isChecked() ||
                bahryButton.isChecked() ||
                omdurmanButton.isChecked());
    }

    /**
     * Read by the close listener and passed as the last argument of onResult.
     */
    public final Integer getAreaId() {
        return areaId;
    }

    public final String getPaymentMethod() {
        return paymentMethod;
    }

    public final String getDeliveryMethod() {
        return deliveryMethod;
    }

    public final String getStatus() {
        return status;
    }

    /**
     * These setters change only the stored value. The matching toggle, its text color and the
     * close button stay as they are. The stored value is what onResult receives until a toggle in
     * that group overwrites it or clear nulls it.
     */
    public final void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public final void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public final void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    /**
     * Does nothing while viewCache is null. It is called from onDestroyView.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }


    /**
     * The host context must implement ResultCallback. Any other context makes attaching fail with
     * a ClassCastException whose message starts with context.toString(). super.onAttach runs
     * before the cast, and listener is set only when the cast succeeds.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        ResultCallback resultCallback;
        try {
            resultCallback = (ResultCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FragmentToActivity");
        }
        this.listener = resultCallback;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View sheetView = layoutInflater.inflate(R.layout.bottom_sheet_filter, viewGroup, false);
        this.inactiveColor = ContextCompat.getColor(this.requireContext(), R.color.label);
        ContextCompat.getColor(this.requireContext(), R.color.activeLabel);
        // Each lookup is checked for null right away, so a layout missing any of these ids fails
        // during inflation rather than later inside a listener.
        View closeView = sheetView.findViewById(R.id.btn_close);
        Intrinsics.checkNotNullExpressionValue(closeView, "view.findViewById(R.id.btn_close)");
        this.closeButton = (ImageButton) closeView;
        View clearView = sheetView.findViewById(R.id.btn_clear);
        Intrinsics.checkNotNullExpressionValue(clearView, "view.findViewById(R.id.btn_clear)");
        this.clearButton = (ImageButton) clearView;
        View allView = sheetView.findViewById(R.id.btn_all);
        Intrinsics.checkNotNullExpressionValue(allView, "view.findViewById(R.id.btn_all)");
        this.allButton = (ToggleButton) allView;
        View openView = sheetView.findViewById(R.id.btn_open);
        Intrinsics.checkNotNullExpressionValue(openView, "view.findViewById(R.id.btn_open)");
        this.openButton = (ToggleButton) openView;
        View cashView = sheetView.findViewById(R.id.btn_cash);
        Intrinsics.checkNotNullExpressionValue(cashView, "view.findViewById(R.id.btn_cash)");
        this.cashButton = (ToggleButton) cashView;
        View walletView = sheetView.findViewById(R.id.btn_wallet);
        Intrinsics.checkNotNullExpressionValue(walletView, "view.findViewById(R.id.btn_wallet)");
        this.walletButton = (ToggleButton) walletView;
        View deliveryView = sheetView.findViewById(R.id.btn_delivery);
        Intrinsics.checkNotNullExpressionValue(deliveryView, "view.findViewById(R.id.btn_delivery)");
        this.deliveryButton = (ToggleButton) deliveryView;
        View pickupView = sheetView.findViewById(R.id.btn_pickup);
        Intrinsics.checkNotNullExpressionValue(pickupView, "view.findViewById(R.id.btn_pickup)");
        this.pickupButton = (ToggleButton) pickupView;
        View khartoumView = sheetView.findViewById(R.id.btn_khartoum);
        Intrinsics.checkNotNullExpressionValue(khartoumView, "view.findViewById(R.id.btn_khartoum)");
        this.khartoumButton = (ToggleButton) khartoumView;
        View bahryView = sheetView.findViewById(R.id.btn_bahry);
        Intrinsics.checkNotNullExpressionValue(bahryView, "view.findViewById(R.id.btn_bahry)");
        this.bahryButton = (ToggleButton) bahryView;
        View omdurmanView = sheetView.findViewById(R.id.btn_omdurman);
        Intrinsics.checkNotNullExpressionValue(omdurmanView, "view.findViewById(R.id.btn_omdurman)");
        this.omdurmanButton = (ToggleButton) omdurmanView;
        // The nested checks wire listeners in a fixed order: close, then clear, then the toggles
        // group by group. A null field ends setup with UninitializedPropertyAccessException naming
        // that field. Only the innermost branch returns the view.
        ImageButton close = this.closeButton;
        if (close != null) {
            // Confirm: the listener gets whether any toggle is checked, followed by the four
            // values, and dismiss() is then called. With no listener the values are dropped, but
            // dismiss() still runs.
            close.setOnClickListener(view -> {
                System.out.println("----------------------filter------------------------------");
                System.out.println(isNothingSelected());
                if (listener != null) {
                    // The first argument is true when at least one toggle is checked. Example:
                    // with only cash checked the call is onResult(true, null, "cash", null, null).
                    // With nothing checked and no setter calls it is onResult(false, null, null,
                    // null, null).
                    listener.onResult(!FilterSheet.this.isNothingSelected(), FilterSheet.this.getStatus(), FilterSheet.this.getPaymentMethod(),
                            getDeliveryMethod(), FilterSheet.this.getAreaId());
                }
                FilterSheet.this.dismiss();
            });
            ImageButton clear = this.clearButton;
            if (clear != null) {
                // Fields are nulled first, then each toggle is unchecked. A toggle that was
                // checked fires its listener synchronously on setChecked(false). That listener
                // restores the inactive text color and, since its siblings are unchecked by then,
                // nulls its already-null field again. The result is every field null and nothing
                // checked. The final refreshState call resets the close button even when no toggle
                // changed.
                clear.setOnClickListener(view -> {
                    FilterSheet.this.setStatus(null);
                    FilterSheet.this.setPaymentMethod(null);
                    FilterSheet.this.setDeliveryMethod(null);
                    FilterSheet.this.setAreaId(null);
                    FilterSheet.this.allButton.setChecked(false);
                    FilterSheet.this.openButton.setChecked(false);
                    FilterSheet.this.cashButton.setChecked(false);
                    FilterSheet.this.walletButton.setChecked(false);
                    FilterSheet.this.deliveryButton.setChecked(false);
                    FilterSheet.this.pickupButton.setChecked(false);
                    FilterSheet.this.khartoumButton.setChecked(false);
                    FilterSheet.this.bahryButton.setChecked(false);
                    FilterSheet.this.omdurmanButton.setChecked(false);
                    FilterSheet.this.refreshState();
                });
                ToggleButton all = this.allButton;
                if (all != null) {
                    // In the status pair, the value is stored before the sibling is unchecked.
                    // setChecked(false) fires the sibling's listener at once, and that listener
                    // sees this toggle already checked, so it keeps the new value. Example: with
                    // open checked, tapping all sets status to "all"; open's listener then
                    // recolors open and leaves status as "all".
                    all.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            FilterSheet.this.setStatus("all");
                            // Checked text is white and unchecked text uses inactiveColor. Until a
                            // toggle first changes, its text keeps the color set in the layout.
                            buttonView.setTextColor(Color.WHITE);
                            FilterSheet.this.openButton.setChecked(false);
                        } else {
                            // When unchecked directly, status is cleared only if open is not
                            // checked. When open's listener unchecks this toggle, open is already
                            // checked and has already stored "open", so that value is kept.
                            buttonView.setTextColor(FilterSheet.this.inactiveColor);
                            if (!FilterSheet.this.openButton.isChecked()) {
                                FilterSheet.this.setStatus(null);
                            }
                        }
                        FilterSheet.this.refreshState();
                    });
                    ToggleButton open = this.openButton;
                    if (open != null) {
                        // Mirrors the all toggle with "open" as the value. The same order, storing
                        // the value and then unchecking the sibling, stops the sibling's listener
                        // from clearing it.
                        open.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (isChecked) {
                                FilterSheet.this.setStatus("open");
                                buttonView.setTextColor(Color.WHITE);
                                FilterSheet.this.allButton.setChecked(false);
                            } else {
                                buttonView.setTextColor(FilterSheet.this.inactiveColor);
                                if (!FilterSheet.this.allButton.isChecked()) {
                                    FilterSheet.this.setStatus(null);
                                }
                            }
                            FilterSheet.this.refreshState();
                        });
                        ToggleButton cash = this.cashButton;
                        if (cash != null) {
                            // Follows the same pattern for paymentMethod. Cash and wallet exclude
                            // each other, and unchecking one clears the field only when the other
                            // is also unchecked.
                            cash.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    FilterSheet.this.setPaymentMethod("cash");
                                    buttonView.setTextColor(Color.WHITE);
                                    FilterSheet.this.walletButton.setChecked(false);
                                } else {
                                    buttonView.setTextColor(FilterSheet.this.inactiveColor);
                                    if (!FilterSheet.this.walletButton.isChecked()) {
                                        FilterSheet.this.setPaymentMethod(null);
                                    }
                                }
                                FilterSheet.this.refreshState();
                            });
                            ToggleButton wallet = this.walletButton;
                            if (wallet != null) {
                                // Stores "wallet" before unchecking cash, so cash's listener sees
                                // wallet checked and keeps "wallet".
                                wallet.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                    if (isChecked) {
                                        FilterSheet.this.setPaymentMethod("wallet");
                                        buttonView.setTextColor(Color.WHITE);
                                        FilterSheet.this.cashButton.setChecked(false);
                                    } else {
                                        buttonView.setTextColor(FilterSheet.this.inactiveColor);
                                        if (!FilterSheet.this.cashButton.isChecked()) {
                                            FilterSheet.this.setPaymentMethod(null);
                                        }
                                    }
                                    FilterSheet.this.refreshState();
                                });
                                ToggleButton delivery = this.deliveryButton;
                                if (delivery != null) {
                                    // Follows the same pattern for deliveryMethod, with "delivery"
                                    // and "pickup" excluding each other.
                                    delivery.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                        if (isChecked) {
                                            FilterSheet.this.setDeliveryMethod("delivery");
                                            buttonView.setTextColor(Color.WHITE);
                                            FilterSheet.this.pickupButton.setChecked(false);
                                        } else {
                                            buttonView.setTextColor(FilterSheet.this.inactiveColor);
                                            if (!FilterSheet.this.pickupButton.isChecked()) {
                                                FilterSheet.this.setDeliveryMethod(null);
                                            }
                                        }
                                        FilterSheet.this.refreshState();
                                    });
                                    ToggleButton pickup = this.pickupButton;
                                    if (pickup != null) {
                                        // Stores "pickup" before unchecking delivery, so
                                        // delivery's listener keeps "pickup".
                                        pickup.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                            if (isChecked) {
                                                FilterSheet.this.setDeliveryMethod("pickup");
                                                buttonView.setTextColor(Color.WHITE);
                                                FilterSheet.this.deliveryButton.setChecked(false);
                                            } else {
                                                buttonView.setTextColor(FilterSheet.this.inactiveColor);
                                                if (!FilterSheet.this.deliveryButton.isChecked()) {
                                                    FilterSheet.this.setDeliveryMethod(null);
                                                }
                                            }
                                            FilterSheet.this.refreshState();
                                        });
                                        ToggleButton khartoum = this.khartoumButton;
                                        if (khartoum != null) {
                                            // The area group has three toggles. Checking one
                                            // unchecks both others, and unchecking one clears
                                            // areaId only when neither of the others is checked.
                                            // Example: with bahry checked (areaId 2), tapping
                                            // khartoum sets areaId to 1. Bahry's listener then
                                            // sees khartoum checked and keeps 1. Unchecking
                                            // omdurman fires nothing, because it was already
                                            // unchecked.
                                            khartoum.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                                if (isChecked) {
                                                    FilterSheet.this.setAreaId(1);
                                                    buttonView.setTextColor(Color.WHITE);
                                                    FilterSheet.this.bahryButton.setChecked(false);
                                                    FilterSheet.this.omdurmanButton.setChecked(false);
                                                } else {
                                                    buttonView.setTextColor(FilterSheet.this.inactiveColor);
                                                    if (!FilterSheet.this.bahryButton.isChecked()
                                                            && !FilterSheet.this.omdurmanButton.isChecked()) {
                                                        FilterSheet.this.setAreaId(null);
                                                    }
                                                }
                                                FilterSheet.this.refreshState();
                                            });
                                            ToggleButton bahry = this.bahryButton;
                                            if (bahry != null) {
                                                // Stores areaId 2 and then unchecks khartoum and
                                                // omdurman, under the same rules as the khartoum
                                                // toggle.
                                                bahry.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                                    if (isChecked) {
                                                        FilterSheet.this.setAreaId(2);
                                                        buttonView.setTextColor(Color.WHITE);
                                                        FilterSheet.this.khartoumButton.setChecked(false);
                                                        FilterSheet.this.omdurmanButton.setChecked(false);
                                                    } else {
                                                        buttonView.setTextColor(FilterSheet.this.inactiveColor);
                                                        if (!FilterSheet.this.khartoumButton.isChecked()
                                                                && !FilterSheet.this.omdurmanButton.isChecked()) {
                                                            FilterSheet.this.setAreaId(null);
                                                        }
                                                    }
                                                    FilterSheet.this.refreshState();
                                                });
                                                ToggleButton omdurman = this.omdurmanButton;
                                                if (omdurman != null) {
                                                    // Stores areaId 3 and then unchecks the other two.
                                                    // The unchecked-branch guard tests the two siblings
                                                    // in the other order, with the same result.
                                                    omdurman.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                                        if (isChecked) {
                                                            FilterSheet.this.setAreaId(3);
                                                            buttonView.setTextColor(Color.WHITE);
                                                            FilterSheet.this.khartoumButton.setChecked(false);
                                                            FilterSheet.this.bahryButton.setChecked(false);
                                                        } else {
                                                            buttonView.setTextColor(FilterSheet.this.inactiveColor);
                                                            if (!FilterSheet.this.bahryButton.isChecked()
                                                                    && !FilterSheet.this.khartoumButton.isChecked()) {
                                                                FilterSheet.this.setAreaId(null);
                                                            }
                                                        }
                                                        FilterSheet.this.refreshState();
                                                    });
                                                    // Reached only after every field from closeButton to
                                                    // omdurmanButton was non-null and all listeners were
                                                    // set.
                                                    return sheetView;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("omdurmanButton");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("bahryButton");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("khartoumButton");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("pickupButton");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("deliveryButton");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("walletButton");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("cashButton");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("openButton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("allButton");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("clearButton");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("closeButton");
        throw null;
    }

    @Override
    public void onDestroyView() {
        // The toggle and button fields are not nulled here. They keep their references until the
        // next onCreateView replaces them.
        super.onDestroyView();
        this.clearViewCache();
    }

}
