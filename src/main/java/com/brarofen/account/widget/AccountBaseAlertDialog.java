/*
 * A custom alert dialog that inflates one fixed layout and keeps its title, message, icon,
 * buttons, custom view and width in fields, pushing them into the views only when apply() runs.
 * Builder.create() and show() both call apply(). Builder gathers settings into an AlertParams,
 * copies them into a new dialog (a resource id beats plain text), then applies them. A button
 * click copies that button's stored Message and sends it to a ButtonHandler, which calls the
 * listener and then runs a dismiss message that was queued behind it.
 */
package com.brarofen.account.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarofen.account.R;

import java.lang.ref.WeakReference;

public class AccountBaseAlertDialog extends Dialog {
    /**
     * Zero means no resource icon. setIcon(int) stores only positive ids, and setupTitle prefers
     * this id over mIcon.
     */
    private int mIconId                   = 0;
    private Drawable                      mIcon;
    private CharSequence                  mTitle;
    private CharSequence                  mMessage;
    private CharSequence                  mButtonPositiveText;
    private CharSequence                  mButtonNegativeText;
    private CharSequence                  mButtonNeutralText;
    private Button                        mButtonPositive;
    private Button                        mButtonNegative;
    private Button                        mButtonNeutral;
    private TextView                      messageTextView;
    private ImageView                     iconImageView;
    private TextView                      alertTitleTextView;
    private LinearLayout                  buttonBarStyleLayout;
    /**
     * Template messages stored by setButton. Each click sends a copy, so the template can be
     * reused on every click.
     */
    private android.os.Message            mButtonPositiveMessage;
    private android.os.Message            mButtonNegativeMessage;
    private android.os.Message            mButtonNeutralMessage;
    private View                          mView;
    private FrameLayout                   customLayout;
    private FrameLayout                   customPanelLayout;
    private LinearLayout                  titleTemplateLayout;
    private LinearLayout                  topPanelLayout;
    private LinearLayout                  parentPanelLayout;
    private LinearLayout                 contentPanelLayout;
    /**
     * When true, apply pads the custom frame with the four spacing values. The one-argument
     * setView resets it to false.
     */
    private boolean mViewSpacingSpecified = false;
    private int mViewSpacingLeft;
    private int mViewSpacingTop;
    private int mViewSpacingRight;
    private int mViewSpacingBottom;
    private ScrollView scrollView;
    /**
     * Zero means unset for both mPixel and mPercent. apply checks mPixel first, then mPercent,
     * then falls back to 90% of the shorter screen side.
     */
    private int mPixel;
    private int mPercent;
    private Context context;
    /**
     * Set by setButton whatever the text. They only count buttons for shouldCenterSingleButton and
     * are never cleared.
     */
    private boolean hasPositiveButton = false;
    private boolean hasNegativeButton = false;
    private boolean hasNeutralButton = false;

    /**
     * Builds the view tree right away, so every findViewById later in the class looks in this
     * layout.
     */
    protected AccountBaseAlertDialog(Context context) {
      super(context,R.style.account_base_alertDialog);
      this.context = context;
      // getLayoutId runs before any subclass field initializers. An override must return a layout
      // holding all the base_alert_dialog ids this class looks up.
      setContentView(getLayoutId());
      parentPanelLayout = (LinearLayout)findViewById(R.id.base_alert_dialog_parentPanel);
      // The Handler is built on the calling thread and uses that thread's Looper, so the dialog
      // must be constructed on a thread that has one. Click and dismiss messages run on that
      // thread.
      mHandler = new ButtonHandler(this);
      mWindow = getWindow();
    }
    
    /**
     * The display of the context's window manager: an Activity's, or the default one for any other
     * context.
     */
    protected static Display getScreenSize(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
    
    /**
     * Takes a percentage of the shorter screen side, so the width is the same in portrait and
     * landscape. For a 1080x1920 display at 90: 1080*90/100 = 972. Multiplying before dividing
     * keeps integer precision.
     */
    protected static int getPercentWidth(Context context,int percent) {
    	if (getScreenSize(context).getWidth() > getScreenSize(context).getHeight()) {
    		return (getScreenSize(context).getHeight()*percent)/100;
    	}else{
    		return (getScreenSize(context).getWidth()*percent)/100;
    	}
    }
    
    /**
     * The default width, used when neither a pixel width nor a percent width was set.
     */
    protected static int getAdjustedDialogWidth(Context context) {
        return getPercentWidth(context,90);
    }
    
    /**
     * A subclass can override this to use another layout with the same view ids.
     */
    protected int getLayoutId(){
		return R.layout.account_base_alert_dialog;
	}  
    /**
     * Copies the stored fields into the views and window. It can run more than once, because
     * Builder.show calls it through create and again through show.
     */
    protected void apply(){
        contentPanelLayout = (LinearLayout)findViewById(R.id.base_alert_dialog_contentPanel);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The current window attributes are copied first so that only the width changes.
        params.copyFrom(mWindow.getAttributes());
        // Precedence: pixel over percent over the default. For example, mPixel=0 with mPercent=50
        // on 1080x1920 gives 540.
        if (mPixel != 0) {
			params.width = mPixel;
		}else if (mPercent != 0) {
			params.width = getPercentWidth(context,mPercent);
		}else{
			params.width = getAdjustedDialogWidth(context);
		}       
        mWindow.setAttributes(params);       
        // contentPanelLayout must be looked up before this call, because setupContent hides it
        // when there is no message.
        setupContent();
        // Button setup returns whether any button has non-empty text. With none, the whole button
        // bar is removed from the layout.
        boolean hasButtons = setupButtons();
        topPanelLayout = (LinearLayout) findViewById(R.id.base_alert_dialog_topPanel);
        setupTitle(topPanelLayout);
        buttonBarStyleLayout = (LinearLayout) findViewById(R.id.base_alert_dialog_buttonPanel);
        if (!hasButtons) {
        	buttonBarStyleLayout.setVisibility(View.GONE);
        }
        if (mView != null) {
        	customPanelLayout = (FrameLayout)findViewById(R.id.base_alert_dialog_customPanel);
        	customLayout = (FrameLayout) findViewById(R.id.base_alert_dialog_custom);
        	// Clearing the frame first lets apply run twice: re-adding a view that still has a
        	// parent would throw.
        	customLayout.removeAllViews();
        	customLayout.addView(mView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        	// The padding is set only if the five-argument setView was the last one used.
        	if (mViewSpacingSpecified) {
                customLayout.setPadding(mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight,
                        mViewSpacingBottom);
            }
        }else{
        	// With no custom view, the custom panel is hidden so it takes no space.
        	customPanelLayout = (FrameLayout)findViewById(R.id.base_alert_dialog_customPanel);
        	customPanelLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Shows the message text, or hides the whole content panel when no message was set.
     */
    protected void setupContent(){	
    	scrollView = (ScrollView)findViewById(R.id.base_alert_dialog_scrollView);
        scrollView.setFocusable(false);    
        messageTextView = (TextView)findViewById(R.id.base_alert_dialog_message);
        // A layout from a getLayoutId override may have no message view. In that case the content
        // panel is left as it is.
        if (messageTextView == null) {
			return;
		}
        // mMessage is never null-reset, because setMessage ignores null, so once set it stays set.
        if (mMessage != null) {
            messageTextView.setText(mMessage);
        } else {
             //Since we use a ScrollView, if we only have Custom View,
             //we need to hide the contentPanel tab
            contentPanelLayout.setVisibility(View.GONE); 
        }
    }

    /**
     * Fills or hides the title row. titleTemplate is the top panel passed from apply and is hidden
     * completely when there is no title.
     */
    protected void setupTitle(LinearLayout titleTemplate) {
        boolean hasTitle = true;
        // Null and an empty string both count as no title, so the icon also disappears even if one
        // was set.
        if (TextUtils.isEmpty(mTitle)) { 
            hasTitle = false;        
        }else{
            hasTitle = true;
        }
        iconImageView = (ImageView) findViewById(R.id.base_alert_dialog_icon);
        if (hasTitle) {
            alertTitleTextView = (TextView) findViewById(R.id.base_alert_dialog_alertTitle);
            alertTitleTextView.setText(mTitle);
            // A resource id wins over a Drawable. Both were filtered by the setIcon guards.
            if (mIconId > 0) {
            	iconImageView.setImageResource(mIconId);
                iconImageView.setVisibility(View.VISIBLE);
            } else if (mIcon!= null) {
            	Bitmap mIconBitmap;
            	// The icon is read as a BitmapDrawable and its bitmap is shown in the image view.
            	mIconBitmap = ((BitmapDrawable) mIcon).getBitmap();
                iconImageView.setImageBitmap(mIconBitmap);
                iconImageView.setVisibility(View.VISIBLE);
            } else if(mIconId == 0){
            	alertTitleTextView.setPadding(iconImageView.getPaddingLeft(),
                        iconImageView.getPaddingTop(),
                        iconImageView.getPaddingRight(),
                        iconImageView.getPaddingBottom());
                iconImageView.setVisibility(View.GONE);
            }
        } else {
        	// Hiding the template, the icon and the top panel removes the empty vertical gap above
        	// the content.
        	titleTemplateLayout = (LinearLayout) findViewById(R.id.base_alert_dialog_title_template);
            titleTemplateLayout.setVisibility(View.GONE);
            //Hide iconTextView and the topPanel,otherwise there will
            //be vertical spaces between the top and button panel
            iconImageView.setVisibility(View.GONE);
            titleTemplate.setVisibility(View.GONE);
        }
    }	
    /**
     * Null is ignored, so a title set earlier cannot be cleared by passing null. An empty string
     * still hides the title row.
     */
    public void setBaseTitle(CharSequence title) {
        if (title != null) {
			this.mTitle = title;           
		}
    }
	
    /**
     * Null is ignored in the same way, so a message set earlier cannot be cleared by passing null.
     */
    public void setMessage(CharSequence message) {
        if (message != null) {
        	this.mMessage = message;
		}
 
    }
    
    /**
     * Ids of zero or less are dropped, so mIconId stays at 0 and setupTitle falls through to the
     * Drawable or to no icon.
     */
    public void setIcon(int iconId) {
        if (iconId > 0) {
        	this.mIconId = iconId;
		}
    }
    
    public void setIcon(Drawable icon) {
        if (icon != null) {
        	this.mIcon = icon;
		}
    }
    
    /**
     * Read only by apply, and only when no pixel width is set. Zero restores the default width.
     */
    public void setDialogWidthPercent(int percent) {
    	this.mPercent = percent;
    }
    
    /**
     * A non-zero value overrides any percent width at apply time.
     */
    public void setDialogWidthPixel(int pixel) {
    	this.mPixel = pixel;
    }
    
    private Handler mHandler;
    private Window mWindow;
    /**
     * whichButton must be BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. A later call for the
     * same button replaces its text and message.
     */
    public void setButton(int whichButton, CharSequence text,
            final DialogInterface.OnClickListener listener, Message msg) {
       // When a listener is given without a message, a message is built with what set to the
       // button constant and obj set to the listener. ButtonHandler unpacks it in exactly that
       // form.
       if (msg == null && listener != null) {
          msg = mHandler.obtainMessage(whichButton, listener);
       }
       // A null text is stored as-is. setupButtons then hides that button, but its has flag still
       // counts toward centering.
       switch (whichButton) {
       case DialogInterface.BUTTON_POSITIVE:
           mButtonPositiveText = text;
           mButtonPositiveMessage = msg;
           hasPositiveButton = true;
           break;
       case DialogInterface.BUTTON_NEGATIVE:
           mButtonNegativeText = text;
           mButtonNegativeMessage = msg;
           hasNegativeButton = true;
           break;
       case DialogInterface.BUTTON_NEUTRAL:
           mButtonNeutralText = text;
           mButtonNeutralMessage = msg;
           hasNeutralButton = true;
           break;
       // Any other id throws, so nothing is stored for unknown buttons.
       default:
           throw new IllegalArgumentException("Button does not exist");
       }
    }
    
    /**
     * Shows each button whose text is non-empty and builds a bit mask of the visible ones. The
     * result is true when at least one is visible.
     */
    protected boolean setupButtons() {
        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int BIT_BUTTON_NEUTRAL = 4;
        int whichButtons = 0;

        // Every button gets the shared click listener, even a hidden one, so onClick tells them
        // apart by identity.
        mButtonPositive = (Button) findViewById(R.id.base_alert_dialog_positiveButton);
        mButtonPositive.setOnClickListener(mButtonHandler);

        if (TextUtils.isEmpty(mButtonPositiveText)) {
            mButtonPositive.setVisibility(View.GONE);
        } else {
            mButtonPositive.setText(mButtonPositiveText);
            mButtonPositive.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        mButtonNegative = (Button) findViewById(R.id.base_alert_dialog_negativeButton);
        mButtonNegative.setOnClickListener(mButtonHandler);

        if (TextUtils.isEmpty(mButtonNegativeText)) {
            mButtonNegative.setVisibility(View.GONE);
        } else {
            mButtonNegative.setText(mButtonNegativeText);
            mButtonNegative.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }

        mButtonNeutral = (Button) findViewById(R.id.base_alert_dialog_neutraButton);
        mButtonNeutral.setOnClickListener(mButtonHandler);

        if (TextUtils.isEmpty(mButtonNeutralText)) {
            mButtonNeutral.setVisibility(View.GONE);
        } else {
            mButtonNeutral.setText(mButtonNeutralText);
            mButtonNeutral.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
        }

        /*
         * If only one button is visible, center it.
         */
        if (shouldCenterSingleButton()) {
            // Centering needs the mask to be exactly one bit. For example, positive alone gives 1
            // and is centered. Positive plus negative gives 3 and centers nothing.
            if (whichButtons == BIT_BUTTON_POSITIVE) {
                centerButton(mButtonPositive);
            } else if (whichButtons == BIT_BUTTON_NEGATIVE) {
                centerButton(mButtonNegative);
            } else if (whichButtons == BIT_BUTTON_NEUTRAL) {
                centerButton(mButtonNeutral);
            }
        }
        // Zero means no button is visible, and apply then hides the button bar.
        return whichButtons != 0;
    }
    
    /**
     * Counts setButton calls through the has flags, not visible buttons. The result is true only
     * when exactly one button kind was set.
     */
    protected boolean shouldCenterSingleButton() {
        int buttonCount = 0;
        if (hasPositiveButton) {
			buttonCount++;
		}
        if (hasNegativeButton) {
			buttonCount++;
		}
        if (hasNeutralButton) {
			buttonCount++;
		}
        if (buttonCount==1) {
        	return true;
		}else{
			return false;
		}
    }
    
    /**
     * The cast assumes the button's parent is a LinearLayout, as it is in the base layout. Only
     * horizontal gravity is changed.
     */
    protected void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        button.setLayoutParams(params);
     }
    
    /**
     * Shared by all three buttons. It sends the clicked button's message, if any, and then always
     * queues a dismiss.
     */
    private View.OnClickListener mButtonHandler = new View.OnClickListener() {
        public void onClick(View v) {
            Message m = null;            
        if (v == mButtonPositive && mButtonPositiveMessage != null) {
           // Message.obtain(Message) makes a copy with the same target, what and obj. sendToTarget
           // consumes the copy and leaves the stored template reusable.
           m = Message.obtain(mButtonPositiveMessage);
        } else if (v == mButtonNegative && mButtonNegativeMessage != null) {
           m = Message.obtain(mButtonNegativeMessage);
        } else if (v == mButtonNeutral && mButtonNeutralMessage != null) {
           m = Message.obtain(mButtonNeutralMessage);
        }
           // The dismiss message goes to the same handler after the button message. The queue runs
           // them in order, so the listener runs before the dialog is dismissed.
           if (m != null) {
               m.sendToTarget();
           }

           // Post a message so we dismiss after the above handlers are executed
           mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, AccountBaseAlertDialog.this).sendToTarget();
         }
    };
    
    /**
     * Runs button listeners and dismissal on the Looper of the thread that built the dialog.
     */
    static final class ButtonHandler extends Handler {
        // Button clicks have Message.what as the BUTTON{1,2,3} constant
        private static final int MSG_DISMISS_DIALOG = 1;

        /**
         * Held weakly so that queued messages do not keep the dialog alive. get() may return null,
         * and the listener then receives a null dialog.
         */
        private WeakReference<DialogInterface> mDialog;

        public ButtonHandler(DialogInterface dialog) {
           mDialog = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
           // The BUTTON_* constants are negative (-1, -2, -3), so they cannot clash with
           // MSG_DISMISS_DIALOG, which is 1.
           switch (msg.what) {

           // obj must be the OnClickListener placed there by setButton. The listener receives the
           // dialog and the button constant.
           case DialogInterface.BUTTON_POSITIVE:
           case DialogInterface.BUTTON_NEGATIVE:
           case DialogInterface.BUTTON_NEUTRAL:
               ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
               break;

           // obj is the dialog itself, passed strongly with the message, so it is still reachable
           // at dismissal.
           case MSG_DISMISS_DIALOG:
               ((DialogInterface) msg.obj).dismiss();
           }
        }
   }
    
    /**
     * Replaces any earlier custom view and turns off padding, so spacing from an earlier
     * five-argument call is not applied.
     */
    public void setView(View view) {
        mView = view;
        mViewSpacingSpecified = false;
    }
   /**
     * Set a custom view to be the contents of the Dialog, with the given
     * padding around it.
     */
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
	            int viewSpacingBottom) 	
	   {
	       mView = view;
	       mViewSpacingLeft = viewSpacingLeft;
	       mViewSpacingTop = viewSpacingTop;
	       mViewSpacingRight = viewSpacingRight;
	       mViewSpacingBottom = viewSpacingBottom;
	       // The spacing values persist. Only the one-argument setView turns the padding off
	       // again.
	       mViewSpacingSpecified = true;
	   }
	/**
	     * Show Dialog, it is different from super class
	     * we must call apply() method before super.show()
	     */	    
    public void show(){
       // After Builder.create the dialog has already been applied once. This second pass rereads
       // all fields, so changes made between create and show take effect.
       apply();
       super.show();
    }
    
    /**
     * Collects settings in an AlertParams and copies them into a new dialog only in create, so one
     * Builder can create several dialogs.
     */
    public static class Builder {
        private AlertParams alertParams;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            alertParams = new AlertParams();
        }
       
        public Context getContext() {
            return context;
        }
        /**
         * Set the title using the given resource id.
         * 
         * @return This Builder object to allow for chaining of calls to set
         *         methods
         */
        public Builder setTitle(int titleId) {
           // A positive title id takes precedence over any text title when create runs.
           alertParams.titleId = titleId;
           return this;
        }
        
        public Builder setTitle(CharSequence title) {
           alertParams.title = title;
           return this;
        }

        public Builder setMessage(int messageId) {
           alertParams.messageId = messageId;
           return this;
        }
        
        public Builder setMessage(CharSequence message) {
           alertParams.message = message;
           return this;
        }
        
        public Builder setIcon(int iconId) {
            alertParams.iconId = iconId;
            return this;
        }
        
        public Builder setIcon(Drawable icon) {
            alertParams.icon = icon;
            return this;
        }
        
        /**
         * In create, a positive text id beats the text overload for the same button. Either way,
         * the listener given last is the one used.
         */
        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            alertParams.positiveButtonTextId = textId;
            alertParams.positiveButtonOnClickListener = listener;
            return this;
        }
        
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            alertParams.positiveButtonText = text;
            alertParams.positiveButtonOnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
            alertParams.negativeButtonTextId = textId;
            alertParams.negativeButtonOnClickListener = listener;
            return this;
        }
        
        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            alertParams.negativeButtonText = text;
            alertParams.negativeButtonOnClickListener = listener;
            return this;
        }
        
        public Builder setNeutralButton(int textId, final DialogInterface.OnClickListener listener) {
            alertParams.neutralButtonTextId = textId;
            alertParams.neutralButtonOnClickListener = listener;
            return this;
        }       

        public Builder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            alertParams.neutralButtonText = text;
            alertParams.neutralButtonOnClickListener = listener;
            return this;
        }      
        
        /**
         * Defaults to true through AlertParams. create always passes it to Dialog.setCancelable.
         */
        public Builder setCancelable(boolean cancelable) {
            alertParams.cancelable = cancelable;
            return this;
        }
       
        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            alertParams.onCancelListener = onCancelListener;
            return this;
        }
        
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
            alertParams.onDismissListener = onDismissListener;
            return this;
        }
        
        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            alertParams.onKeyListener = onKeyListener;
            return this;
        }
        
        /**
         * Set a custom view to be the contents of the Dialog.
         * 
         */
        public Builder setView(View view) {
           // In create, a custom view set here replaces a ListView built from setAdapter.
           alertParams.customView = view;
           return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog, specifying the
         * spacing to appear around that view.
         * 
         * @param view
         *            The view to use as the contents of the Dialog
         * @param viewSpacingLeft
         *            Spacing between the left edge of the view and the dialog
         *            frame
         * @param viewSpacingTop
         *            Spacing between the top edge of the view and the dialog
         *            frame
         * @param viewSpacingRight
         *            Spacing between the right edge of the view and the dialog
         *            frame
         * @param viewSpacingBottom
         *            Spacing between the bottom edge of the view and the dialog
         *            frame
         */
        public Builder setView(View view, int viewSpacingLeft, int viewSpacingTop,
	                int viewSpacingRight, int viewSpacingBottom) {
	            alertParams.customView = view;
	            alertParams.viewSpacingLeft = viewSpacingLeft;
	            alertParams.viewSpacingTop = viewSpacingTop;
	            alertParams.viewSpacingRight = viewSpacingRight;
	            alertParams.viewSpacingBottom = viewSpacingBottom;
	            alertParams.mViewSpacingSpecified = true;
	            return this;
	        }
        
        /**
         * Used only when no positive pixel width is set. Zero or negative values are ignored by
         * create.
         */
        public Builder setDialogWidthPercent(int percent) {
        	alertParams.widthInPercent = percent;
	        return this;
        }
	        
	    public Builder setDialogWidthPixel(int pixel){
	    	alertParams.widthInPixel = pixel;
	    	return this;
	    }
        
        /**
         * create wraps the adapter in a new ListView and sets it as the custom view, unless a
         * custom view was also set.
         */
        public Builder setAdapter(ListAdapter adapter) {
           alertParams.listAdapter = adapter;
           return this;
        }    
        
        /**
         * Each call builds a new dialog from the current params and runs apply before returning
         * it.
         */
        public AccountBaseAlertDialog create(){
            final AccountBaseAlertDialog dialog = new AccountBaseAlertDialog(context);
            // Zero or negative ids fall back to the text value. A null text leaves the dialog
            // field unset.
            if (this.alertParams.titleId > 0) {
            	dialog.setBaseTitle(context.getString(this.alertParams.titleId));
			} else if(this.alertParams.title!= null){
				dialog.setBaseTitle(this.alertParams.title);
			}           
            if (this.alertParams.messageId > 0) {
                dialog.setMessage(context.getString(this.alertParams.messageId));
			} else if(this.alertParams.message != null){
				dialog.setMessage(this.alertParams.message);
			}
            if (this.alertParams.iconId > 0) {
                dialog.setIcon(this.alertParams.iconId);
            } else if(this.alertParams.icon != null){
					dialog.setIcon(this.alertParams.icon);
			}
            if (this.alertParams.positiveButtonTextId > 0) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        context.getString(this.alertParams.positiveButtonTextId),
                        alertParams.positiveButtonOnClickListener,
                        null);
			} else if(this.alertParams.positiveButtonText!= null){
				dialog.setButton(DialogInterface.BUTTON_POSITIVE,
						this.alertParams.positiveButtonText,alertParams.positiveButtonOnClickListener,null);
			}
            if (this.alertParams.negativeButtonTextId > 0) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        context.getString(this.alertParams.negativeButtonTextId),
                        alertParams.negativeButtonOnClickListener,
                        null);
			} else if(this.alertParams.negativeButtonText!= null){
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, 
						this.alertParams.negativeButtonText,alertParams.negativeButtonOnClickListener,null);
			}
            if (this.alertParams.neutralButtonTextId > 0) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                        context.getString(this.alertParams.neutralButtonTextId),
                        alertParams.neutralButtonOnClickListener,
                        null);
			} else if(this.alertParams.neutralButtonText!= null){
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL, 
						this.alertParams.neutralButtonText,alertParams.neutralButtonOnClickListener,null);
			}
            // Listeners are copied only when non-null, so the Dialog defaults stay in place
            // otherwise.
            dialog.setCancelable(this.alertParams.cancelable);
            if (this.alertParams.onCancelListener != null) {
                dialog.setOnCancelListener(this.alertParams.onCancelListener);
			}
            if (this.alertParams.onDismissListener != null) {
				dialog.setOnDismissListener(this.alertParams.onDismissListener);
			}
            if (this.alertParams.onKeyListener != null) {
                dialog.setOnKeyListener(this.alertParams.onKeyListener);
			}
            // The ListView is set first, so the custom view checks below overwrite it when both
            // are present.
            if (this.alertParams.listAdapter != null) {
            	ListView listView = new ListView(context);
            	listView.setAdapter(this.alertParams.listAdapter);
            	dialog.setView(listView);
			}
            // The spacing overload is used only when both the spacing flag and a view are present.
            // Spacing without a view is ignored.
            if(this.alertParams.mViewSpacingSpecified && this.alertParams.customView!= null){
            	dialog.setView(this.alertParams.customView,
                        this.alertParams.viewSpacingLeft,
                        this.alertParams.viewSpacingTop,
                        this.alertParams.viewSpacingRight,
                        this.alertParams.viewSpacingBottom);
            } else if (this.alertParams.customView != null) {
                dialog.setView(this.alertParams.customView);
            }
            // Pixel width wins when positive, and only one of the two widths is passed on. Both
            // zero leaves the dialog at its 90% default.
            if (this.alertParams.widthInPixel > 0) {
	            dialog.setDialogWidthPixel(this.alertParams.widthInPixel);
            } else if(this.alertParams.widthInPercent > 0) {
                dialog.setDialogWidthPercent(this.alertParams.widthInPercent);
            }
            // Running apply here means a dialog from create is fully laid out even if the caller
            // never calls show.
            dialog.apply();
            return dialog;
        }
       
        /**
         * Returns the dialog whether or not it was shown.
         */
        public AccountBaseAlertDialog show() {
            final AccountBaseAlertDialog dialog = create();
            // The dialog is shown only for an Activity that is not finishing. For any other
            // context it is built and applied but never displayed.
            if (context instanceof Activity && !((Activity)context).isFinishing()) {
            	dialog.show();
            }            
            return dialog;
        }
    }
    
    /**
     * A plain holder with public fields, filled by Builder and read once by create. Zero ids and
     * null values mean not set.
     */
    public static class AlertParams {
        public int titleId;
        public CharSequence title;
        public int messageId;
        public CharSequence message;
        public int iconId;
        public int iconAttrId;
        public Drawable icon;
        public int positiveButtonTextId;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonOnClickListener;
        public int negativeButtonTextId;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonOnClickListener;
        public int neutralButtonTextId;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonOnClickListener;
        /**
         * True by default, so Builder dialogs can be cancelled unless setCancelable(false) is
         * called.
         */
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public View customView;
        public int viewSpacingLeft;
        public int viewSpacingTop;
        public int viewSpacingRight;
        public int viewSpacingBottom;
        /**
         * Set only by the five-argument Builder.setView. create uses the spacing values only when
         * this is true and customView is not null.
         */
        public boolean mViewSpacingSpecified = false;
        public int widthInPercent;
        public int widthInPixel;
        public ListAdapter listAdapter;

        /**
         * Protected, so code outside the package creates these only through Builder or a subclass.
         */
        protected AlertParams() {}
    }
    
}
