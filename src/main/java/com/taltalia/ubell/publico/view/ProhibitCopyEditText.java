/*
 * Cuts an input field off from the clipboard while typing keeps working. Long press and text
 * selection are turned off, and the floating selection and insertion menus are refused.
 * Context-menu actions for copy, cut, paste, paste as plain text and select all are swallowed
 * before the base class can run them.
 */
package com.taltalia.ubell.publico.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field whose text can't be selected, copied, cut or pasted (no long-press menu).
 */
public class ProhibitCopyEditText extends AppCompatEditText {

    public ProhibitCopyEditText(Context context) {
        this(context, null);
    }

    public ProhibitCopyEditText(Context context, AttributeSet attrs) {
        // Passes the platform's default edit-text style attribute, so the field still looks and
        // behaves like a normal EditText when inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ProhibitCopyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLongClickable(false);
        setTextIsSelectable(false);
        // One callback serves both menus. Returning false from onCreateActionMode stops the action
        // mode from starting, so no floating menu appears.
        ActionMode.Callback blocker = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        setCustomSelectionActionModeCallback(blocker);
        setCustomInsertionActionModeCallback(blocker);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning true marks the item as handled, so the base class never performs these
        // clipboard or select-all actions. Any other id passes through unchanged.
        if (id == android.R.id.copy || id == android.R.id.cut || id == android.R.id.paste
                || id == android.R.id.pasteAsPlainText || id == android.R.id.selectAll) {
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
