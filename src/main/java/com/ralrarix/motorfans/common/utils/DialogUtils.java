/*
 * Builds bottom-anchored action sheets and two confirmation prompts. Each sheet method chains
 * Sheet.item calls, one label and Runnable per row, in display order. Sheet.build then turns them
 * into a Dialog of centred rows, a grey gap and a cancel row. Tapping a row dismisses the dialog
 * before its Runnable forwards to the caller's listener. Sheet methods return the dialog without
 * showing it. showTelDialog calls showDialog before returning, while BindPhoneDialog returns its
 * ShowDialog without calling showDialog itself.
 */
package com.ralrarix.motorfans.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.login.BindPhoneActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Action menus shown from the bottom of the screen (report, reply, edit, delete, photo source,
 * drafts) and the phone and bind-phone prompts. Each menu ends with a cancel row; a tapped row
 * closes the menu and then runs its action.
 */
public class DialogUtils {

    /**
     * The single callback of the one-row sheets: getMineTiem and getGroupEditMoreDialog call
     * onClickRepot for whatever label the row shows, e.g. "删除", so the method name does not fix
     * the action.
     */
    public interface OnForumMoreClickListener {
        void onClickRepot();
    }

    /**
     * Used by getForumMoreDialogAndEdit; onClickEdit can only fire when that sheet was built with
     * showEdit true.
     */
    public interface OnForumMoreAndEditClickListener {
        void onClickRepot();

        void onClickEdit();
    }

    /**
     * getForumCommentMoreDialog always offers onClickReply, plus either onClickEdit or
     * onClickRepot depending on isMine, never both on one sheet.
     */
    public interface OnForumCommentClickListener {
        void onClickRepot();

        void onClickReply();

        void onClickEdit();
    }

    /**
     * Paired in getTopicReplayDialog with a separate OnForumMoreClickListener that handles the
     * report row.
     */
    public interface OnTopicReplayClickListener {
        void onClickReplay();
    }

    /**
     * getInformationItemDialog calls these from its rows in the order reply, then report.
     */
    public interface OnInformationClickListener {
        void onClickRepot();

        void onClickReply();
    }

    public interface OnInformationClickListenerForMe {
        void onClickDelete();
    }

    /**
     * getDraftDialog shows its rows top to bottom as edit, send, delete.
     */
    public interface onDraftDialogClickListener {
        void onEditClick();

        void onSendClick();

        void onDeleteClick();
    }

    /** One row labelled text (e.g. "删除") for the user's own item. */
    public static Dialog getMineTiem(Context context, final OnForumMoreClickListener listener, String text) {
        // The listener is captured by the Runnable and only dereferenced when the row is tapped.
        return new Sheet(context).item(text, new Runnable() {
            @Override
            public void run() {
                listener.onClickRepot();
            }
        }).build();
    }

    public static Dialog getGroupEditMoreDialog(Context context, OnForumMoreClickListener listener) {
        // The same one-row sheet with the label fixed to "删除".
        return getMineTiem(context, listener, "删除");
    }

    public static Dialog getTopicReplayDialog(Context context, final OnForumMoreClickListener reportListener,
                                              final OnTopicReplayClickListener replyListener) {
        // The reply row comes first and goes to replyListener; the report row goes to the other
        // listener.
        return new Sheet(context).item("回复", new Runnable() {
            @Override
            public void run() {
                replyListener.onClickReplay();
            }
        }).item("举报", new Runnable() {
            @Override
            public void run() {
                reportListener.onClickRepot();
            }
        }).build();
    }

    /** Two rows with the given labels; the second only when showEdit. */
    public static Dialog getForumMoreDialogAndEdit(Context context, final OnForumMoreAndEditClickListener listener,
                                                   String reportText, String editText, boolean showEdit) {
        // The report row is always present; the edit row is appended below it only when showEdit
        // is true.
        Sheet sheet = new Sheet(context).item(reportText, new Runnable() {
            @Override
            public void run() {
                listener.onClickRepot();
            }
        });
        if (showEdit) {
            sheet.item(editText, new Runnable() {
                @Override
                public void run() {
                    listener.onClickEdit();
                }
            });
        }
        return sheet.build();
    }

    /** The author of the comment may edit it; anyone else may report it. Both may reply. */
    public static Dialog getForumCommentMoreDialog(Context context, boolean isMine,
                                                   final OnForumCommentClickListener listener) {
        // Reply is always the first row; isMine chooses whether the second row edits or reports.
        Sheet sheet = new Sheet(context).item("回复", new Runnable() {
            @Override
            public void run() {
                listener.onClickReply();
            }
        });
        if (isMine) {
            sheet.item("编辑", new Runnable() {
                @Override
                public void run() {
                    listener.onClickEdit();
                }
            });
        } else {
            sheet.item("举报", new Runnable() {
                @Override
                public void run() {
                    listener.onClickRepot();
                }
            });
        }
        return sheet.build();
    }

    public static Dialog getInformationItemDialog(Context context, final OnInformationClickListener listener) {
        return new Sheet(context).item("回复", new Runnable() {
            @Override
            public void run() {
                listener.onClickReply();
            }
        }).item("举报", new Runnable() {
            @Override
            public void run() {
                listener.onClickRepot();
            }
        }).build();
    }

    public static Dialog getInformationItemDialogForMe(Context context, final OnInformationClickListenerForMe listener) {
        return new Sheet(context).item("删除", new Runnable() {
            @Override
            public void run() {
                listener.onClickDelete();
            }
        }).build();
    }

    public static Dialog getDraftDialog(Context context, final onDraftDialogClickListener listener) {
        return new Sheet(context).item("编辑", new Runnable() {
            @Override
            public void run() {
                listener.onEditClick();
            }
        }).item("发送", new Runnable() {
            @Override
            public void run() {
                listener.onSendClick();
            }
        }).item("删除", new Runnable() {
            @Override
            public void run() {
                listener.onDeleteClick();
            }
        }).build();
    }

    /** Shows the number and dials it when confirmed. */
    public static ShowDialog showTelDialog(final Context context, final String tel) {
        // The confirm button goes through Utility.makePhoneCall, which opens the dialer with the
        // number filled in rather than placing the call.
        ShowDialog dialog = new ShowDialog(context, tel, "取消", "呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.makePhoneCall(context, tel);
            }
        });
        // Shown here, so callers get back a dialog that is already visible and can keep it to
        // dismiss later.
        dialog.showDialog();
        return dialog;
    }

    /**
     * Asks the user to bind a phone number. Without a message a default one is shown; without a
     * listener the bind button opens {@link BindPhoneActivity}.
     */
    public static Dialog BindPhoneDialog(final Context context, CharSequence message, View.OnClickListener onBind) {
        // The default action starts BindPhoneActivity from the context passed in.
        if (onBind == null) {
            onBind = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, BindPhoneActivity.class));
                }
            };
        }
        // TextUtils.isEmpty treats both null and an empty message as missing, so either one gets
        // the default text.
        return new ShowDialog(context, TextUtils.isEmpty(message) ? "为了您的账号安全，请绑定手机号" : message,
                "取消", "去绑定", onBind);
    }

    /**
     * Keeps labels and actions in two parallel lists that item always grows together, so index i
     * of one belongs to index i of the other. The Dialog is created up front so that row listeners
     * made later in build can dismiss it.
     */
    private static final class Sheet {
        private final Context context;
        private final Dialog dialog;
        private final List<String> labels = new ArrayList<>();
        private final List<Runnable> actions = new ArrayList<>();

        Sheet(Context context) {
            this.context = context;
            this.dialog = new Dialog(context);
        }

        /**
         * Returns this for chaining; the order of item calls is the top-to-bottom order of the
         * rows.
         */
        Sheet item(String label, Runnable action) {
            labels.add(label);
            actions.add(action);
            return this;
        }

        Dialog build() {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < labels.size(); i++) {
                // Copied into a final local so each anonymous listener captures its own action
                // instead of reading the lists later.
                final Runnable action = actions.get(i);
                root.addView(row(labels.get(i), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is closed before the action runs, so anything the action opens
                        // appears after this dialog is gone.
                        dialog.dismiss();
                        action.run();
                    }
                }));
            }
            // A 6dp light-grey band separates the action rows from the cancel row.
            View gap = new View(context);
            gap.setBackgroundColor(0xFFF0F0F0);
            root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utility.dip2px(context, 6)));
            // The cancel row only dismisses and runs no caller code.
            root.addView(row("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }));
            // Android requires requestWindowFeature before setContentView, so this order matters
            // and each Sheet is built once.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            // getWindow can return null; window styling is then skipped and the dialog keeps its
            // default placement.
            if (window != null) {
                // A transparent window background lets only the white layout show. Bottom gravity
                // with full-width, wrap-height layout turns the dialog into a sheet along the
                // screen's bottom edge.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // Tapping outside closes the sheet the same way as the cancel row.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * Every row is a full-width TextView with centred 16sp text and at least 50dp of height,
         * converted through Utility.dip2px.
         */
        private TextView row(String text, View.OnClickListener listener) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextSize(16);
            tv.setTextColor(0xFF333333);
            tv.setGravity(Gravity.CENTER);
            tv.setMinHeight(Utility.dip2px(context, 50));
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setOnClickListener(listener);
            return tv;
        }
    }
}
