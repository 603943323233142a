/*
 * Looks up the layout resource ids for the contact screen, the conversation screen, the list item
 * and the list header by name through ResourceFinder, under the "layout" type.
 */
package umeng.feedback;

import android.content.Context;

import com.umeng.fb.ContactActivity;
import com.umeng.fb.ConversationActivity;

public class LayoutResIds {

    public static int getContactActivityLayout(ContactActivity contactActivity) {
        return ResourceFinder.getInstance(contactActivity).getResId("umeng_fb_activity_contact", "layout");
    }

    public static int getConversationActivityLayout(ConversationActivity conversationActivity) {
        return ResourceFinder.getInstance(conversationActivity).getResId("umeng_fb_activity_conversation", "layout");
    }

    /**
     * This takes a plain Context rather than an activity, so any caller holding a Context can use
     * it; ResourceFinder reads only that context's application context, and only on its first
     * call.
     */
    public static int getListItemLayout(Context context) {
        return ResourceFinder.getInstance(context).getResId("umeng_fb_list_item", "layout");
    }

    public static int getListHeaderLayout(ConversationActivity conversationActivity) {
        return ResourceFinder.getInstance(conversationActivity).getResId("umeng_fb_list_header", "layout");
    }
}
