/*
 * Runnable that injects JavaScript for the stored url into the B5TFragment, then calls its
 * doNothing method.
 */
package com.alsavo.fragments;

class LoadUrlRunnable implements Runnable  {
    final B5TFragment fragment;
    final String url;
    LoadUrlRunnable(B5TFragment f,String u){
        fragment=f; url=u;
    }

    @Override
    public void run() {
        fragment.injectJs(url);
        fragment.doNothing();
    }
}
