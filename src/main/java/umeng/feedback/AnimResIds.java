/*
 * Looks up the slide-in and slide-out animations by name under the "anim" type through the shared
 * ResourceFinder, turning each into a runtime resource id for the app package it was first created
 * from.
 */
package umeng.feedback;

import com.umeng.fb.ContactActivity;
import com.umeng.fb.ConversationActivity;

public class AnimResIds {

    public static int getSlideInFromLeftAnim(ContactActivity contactActivity) {
        // A result of 0 means the package has no animation with that name, and no exception is
        // raised.
        return ResourceFinder.getInstance(contactActivity).getResId("umeng_fb_slide_in_from_left", "anim");
    }

    public static int getSlideInFromRightAnim(ConversationActivity conversationActivity) {
        return ResourceFinder.getInstance(conversationActivity).getResId("umeng_fb_slide_in_from_right", "anim");
    }

    public static int getSlideOutFromLeftAnim(ConversationActivity conversationActivity) {
        return ResourceFinder.getInstance(conversationActivity).getResId("umeng_fb_slide_out_from_left", "anim");
    }

    public static int getSlideOutFromRightAnim(ContactActivity contactActivity) {
        return ResourceFinder.getInstance(contactActivity).getResId("umeng_fb_slide_out_from_right", "anim");
    }
}
