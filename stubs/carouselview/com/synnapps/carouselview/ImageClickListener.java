// Stand-in for the carousel library, which no registry here serves: only what the app calls.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
