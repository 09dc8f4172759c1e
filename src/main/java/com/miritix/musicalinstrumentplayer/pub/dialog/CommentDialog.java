/*
 * Wraps an inflated comment-entry layout in a dialog that the caller shows, prefills or reads
 * through the content field, and submits through a listener set with setPostListener.
 */
package com.miritix.musicalinstrumentplayer.pub.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.kira.kiralibrary.style.Mdialog;
import com.kira.kiralibrary.tools.ViewTools;

public class CommentDialog implements View.OnClickListener
{
    private Activity activity;
    private Dialog dialog;
    private final View view;

    public CommentDialog(Activity activity)
    {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_comment, null);
        ViewTools.setViewClickListener(view, R.id.dialog_cancel_text, this);
        // Clicks on the root layout also come to onClick, which acts only on the cancel text.
        ViewTools.setViewClickListener(view, R.id.dialog_layout, this);
        dialog = Mdialog.createMyViewDialog(activity, view);
    }

    public void show()
    {
        dialog.show();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    /**
     * The listener is attached as is, so posting does not close the dialog unless the listener
     * itself calls dismiss.
     */
    public void setPostListener(View.OnClickListener listener)
    {
        ViewTools.setViewClickListener(view, R.id.dialog_post_text, listener);
    }

    public void setContent(String content)
    {
        ViewTools.setStringToEditText(view, R.id.content_edit, content);
    }

    /**
     * Reads the live text of the edit field, so it returns whatever the user has typed since the
     * last setContent.
     */
    public String getContent()
    {
        return ViewTools.getStringFromEdittext(view, R.id.content_edit);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dialog_cancel_text:
                dismiss();
                break;
        }
    }
}
