/*
 * Shows two linked single-choice columns in a full-width dialog anchored to the bottom of the
 * screen. A tap in the first column selects that row and replaces the second column with the list
 * at the same index, reset to its first row. setPicker fills the first column with the provinces'
 * names and selects index 0, so it has to run before show for the columns to hold anything. Both
 * columns use a private adapter that stores only an item list and a selected index and colours
 * that row. Confirm dismisses the dialog and passes both selected texts to the listener, with ""
 * for an empty column.
 */
package com.star.app.widgets.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.bean.ProvinceJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-column picker (e.g. province and city) in a dialog at the bottom of the screen. Confirm
 * reports the texts of the two selected items.
 */
public class OptionsPickerView {

    /**
     * Called on confirm with the selected texts; v is the confirm button.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(String options1, String options2, View v);
    }

    public static class Builder {
        private Context context = null;
        private OnOptionsSelectListener listener = null;
        private String title = "";
        /**
         * The default 2.0 makes each row at least twice as tall as its 16sp text; OptionsAdapter's
         * own default of 1.0 is replaced by whatever value the builder holds.
         */
        private float lineSpacingMultiplier = 2.0f;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * Row height as a multiple of the text size.
         */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private Dialog dialog = null;
    private OptionsAdapter options1Adapter = null;
    private OptionsAdapter options2Adapter = null;
    /**
     * Starts as an empty list so the size check in selectOptions1 works before setPicker has run.
     */
    private List<? extends List<String>> options2Items = new ArrayList<>();

    /**
     * All wiring is done once, here; the confirm listener captures the builder and reads
     * builder.listener at tap time.
     */
    private OptionsPickerView(final Builder builder) {
        final Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.options_picker_layout);
        Window window = dialog.getWindow();
        // A transparent window background, bottom gravity and a match-parent width let the
        // layout's own background show as a sheet along the bottom edge.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) dialog.findViewById(R.id.picker_title_tv)).setText(builder.title);

        options1Adapter = new OptionsAdapter(context, builder.lineSpacingMultiplier);
        options2Adapter = new OptionsAdapter(context, builder.lineSpacingMultiplier);
        ListView options1Lv = (ListView) dialog.findViewById(R.id.picker_options1_lv);
        ListView options2Lv = (ListView) dialog.findViewById(R.id.picker_options2_lv);
        options1Lv.setAdapter(options1Adapter);
        options2Lv.setAdapter(options2Adapter);
        // Taps on the first column go through selectOptions1 so the second column follows; taps on
        // the second column only move its highlight.
        options1Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectOptions1(position);
            }
        });
        options2Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                options2Adapter.select(position);
            }
        });

        dialog.findViewById(R.id.picker_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.picker_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and with a null listener
                // confirm just closes it.
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(options1Adapter.getSelectedText(), options2Adapter.getSelectedText(), v);
                }
            }
        });
    }

    /**
     * @param options1Items first column, shown by name
     * @param options2Items second column for each item of the first, by the same index
     */
    public void setPicker(List<ProvinceJsonBean> options1Items, List<? extends List<String>> options2Items) {
        // The second-column lists are kept as given and looked up later by first-column index; if
        // this list is shorter than options1Items, the extra provinces get an empty second column.
        this.options2Items = options2Items;
        List<String> names = new ArrayList<>();
        for (ProvinceJsonBean province : options1Items) {
            names.add(province.getName());
        }
        options1Adapter.setItems(names);
        // Selecting index 0 also fills the second column; with an empty options1Items both columns
        // stay empty and confirm reports "" twice.
        selectOptions1(0);
    }

    /**
     * Example: position 2 with options2Items of size 2 gives the second column a new empty list,
     * so select(0) leaves it empty and confirm reports "" for it.
     */
    private void selectOptions1(int position) {
        options1Adapter.select(position);
        options2Adapter.setItems(position < options2Items.size() ? options2Items.get(position) : new ArrayList<String>());
        // The second column goes back to its first row on every first-column change, so an index
        // from the previous list never carries over.
        options2Adapter.select(0);
    }

    public void show() {
        dialog.show();
    }

    /**
     * One column: centred texts, the selected one green.
     */
    private static class OptionsAdapter extends BaseAdapter {
        private Context context = null;
        private float lineSpacingMultiplier = 1.0f;
        private List<String> items = new ArrayList<>();
        /**
         * The index is never clamped against the item count, which is why getSelectedText checks
         * it against the list size.
         */
        private int selected = 0;

        OptionsAdapter(Context context, float lineSpacingMultiplier) {
            this.context = context;
            this.lineSpacingMultiplier = lineSpacingMultiplier;
        }

        void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        /**
         * @return the selected text, "" for an empty column
         */
        String getSelectedText() {
            return selected < items.size() ? items.get(selected) : "";
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused as it is; gravity, size and minimum height are set
            // only when a new view is created, because they are the same for every row.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // getTextSize returns pixels after the sp conversion, so at a density of 2 the
                // 16sp text is 32px and a multiplier of 2.0 gives a 64px minimum row height.
                textView.setMinHeight((int) (textView.getTextSize() * lineSpacingMultiplier));
            }
            textView.setText(items.get(position));
            // The selection is marked by colour only; select and setItems call
            // notifyDataSetChanged so the rows are redrawn with the new colours.
            textView.setTextColor(position == selected ? 0xFF1DB954 : 0xFF333333);
            return textView;
        }
    }
}
