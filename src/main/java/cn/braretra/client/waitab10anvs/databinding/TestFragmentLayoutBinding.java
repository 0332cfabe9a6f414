/*
 * Wraps the test_fragment_layout layout, a LinearLayout root, in an object holding baseLayout, the
 * TextViews dish and dishName, the Button done and the ScrollView scrollview. Inflating runs into
 * bind, which finds all five by id beneath the root and returns the holder, or throws a
 * NullPointerException naming the first missing one. Unlike bindings whose root doubles as a
 * field, every field here except rootView comes from a lookup.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TestFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout baseLayout;

    @NonNull
    public final TextView dish;

    @NonNull
    public final TextView dishName;

    @NonNull
    public final Button done;

    @NonNull
    public final ScrollView scrollview;

    private TestFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseLayout,
                                      @NonNull TextView dish, @NonNull TextView dishName, @NonNull Button done,
                                      @NonNull ScrollView scrollview) {
        this.rootView = rootView;
        this.baseLayout = baseLayout;
        this.dish = dish;
        this.dishName = dishName;
        this.done = done;
        this.scrollview = scrollview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent-specific layout params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.test_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestFragmentLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup so that a break leaves it naming the failing view; if dish
        // is found but dishName is not, the message names dishName, and done and scrollview are
        // never checked.
        missingId:
        {
            id = R.id.baseLayout;
            LinearLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
            if (baseLayout == null) {
                break missingId;
            }

            id = R.id.dish;
            TextView dish = ViewBindings.findChildViewById(rootView, id);
            if (dish == null) {
                break missingId;
            }

            id = R.id.dishName;
            TextView dishName = ViewBindings.findChildViewById(rootView, id);
            if (dishName == null) {
                break missingId;
            }

            id = R.id.done;
            Button done = ViewBindings.findChildViewById(rootView, id);
            if (done == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all five lookups succeed, so a root of
            // another type fails with ClassCastException rather than the missing-view message.
            return new TestFragmentLayoutBinding((LinearLayout) rootView, baseLayout, dish,
                    dishName, done, scrollview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
