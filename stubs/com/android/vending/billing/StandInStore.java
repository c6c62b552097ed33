/*
 * Prices SKUs from a fixed table; every purchase screen it opens cancels at once.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app store's billing service. It prices the SKUs it knows from its own list and
 * hands out a buy intent for its purchase screen, which always answers unpaid: no purchase made
 * through it is ever paid.
 */
public class StandInStore extends IInAppBillingService.Stub {
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;

    private static final Map<String, String> PRICES = new LinkedHashMap<>();

    static {
        PRICES.put("donat_1", "$0.99");
        PRICES.put("donat_2", "$4.99");
        PRICES.put("donat_3", "$9.99");
        PRICES.put("donat_4", "$0.99");
        PRICES.put("donat_5", "$1.99");
        PRICES.put("donat_6", "$19.99");
    }

    private final Context context;

    public StandInStore(Context context) {
        this.context = context;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (PRICES.containsKey(sku)) {
                try {
                    // Details carry only productId, type and price; the real store's also include
                    // title and description.
                    details.add(new JSONObject().put("productId", sku).put("type", type)
                            .put("price", PRICES.get(sku)).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESPONSE_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent purchase = new Intent(context, PurchaseScreen.class).putExtra("productId", sku);
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESPONSE_OK);
        answer.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, sku.hashCode(), purchase, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    /** The store's purchase screen: the purchase is never paid, so it answers cancelled. */
    public static class PurchaseScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Unlike the real store, which can return RESULT_OK with purchase data, this always
            // cancels.
            setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", RESPONSE_USER_CANCELED));
            finish();
        }
    }
}
