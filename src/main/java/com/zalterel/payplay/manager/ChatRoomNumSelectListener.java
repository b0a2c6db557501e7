/*
 * Amount spinner listener for the room gift dialog. It stores the picked GiftNum on the manager
 * and writes its amount into the number field. For the -1 entry it instead hides the spinner and
 * hands input to the keyboard.
 */
package com.zalterel.payplay.manager;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zalterel.payplay.model.GiftNum;
import com.zalterel.payplay.util.KeyboardUtils;

import java.util.List;

class ChatRoomNumSelectListener implements AdapterView.OnItemSelectedListener {
    final ChatRoomGiftDialog dialog;
    final AppCompatSpinner spinner;
    final List numList;
    final EditText numText;
    ChatRoomNumSelectListener(ChatRoomGiftDialog dialog, AppCompatSpinner spinner, List numList, EditText numText) {
        this.dialog = dialog;
        this.spinner = spinner;
        this.numList = numList;
        this.numText = numText;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Alpha 0 keeps the spinner laid out but invisible.
        spinner.setAlpha(0);
        dialog.manager.selectedNum = (GiftNum) numList.get(i);
        // -1 marks the custom-amount entry. setSelection(1) places the cursor after the first
        // character, so the field must already hold at least one character.
        if(((GiftNum)numList.get(i)).getSize()==-1){
            spinner.setVisibility(View.GONE);
            numText.requestFocus();
            numText.setSelection(1);
            KeyboardUtils.showKeyboard(numText);
        }else {
            numText.setText(""+((GiftNum)numList.get(i)).getSize());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
