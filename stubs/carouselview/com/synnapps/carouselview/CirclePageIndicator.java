// Stand-in for the carousel library, which no registry here serves: only what the app calls.
package com.synnapps.carouselview;

import android.content.Context;
import android.view.View;

/**
 * The carousel's page indicator; the app only hides it.
 */
public class CirclePageIndicator extends View {
    public CirclePageIndicator(Context context) {
        super(context);
    }
}
