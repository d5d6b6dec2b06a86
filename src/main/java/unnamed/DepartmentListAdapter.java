/*
 * Shows one row per department, each with a name and a checkbox. The constructor stores the row
 * count and the string rows. buildData then copies column 1 of each row into items, sets the
 * static checkedStates to false and stores the raw rows in departmentRows, both keyed by position.
 * getView reuses rows through ViewHolder and reads each checkbox state from checkedStates. Every
 * instance shares the static maps, so building another adapter replaces them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DepartmentListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public int count = 0;

    // Checked state per row position
    public static HashMap checkedStates;

    // Raw department row per position
    public static HashMap departmentRows;

    public String[][] departments;
    public ArrayList items;

    public class ViewHolder {
        public TextView nameView;
        public CheckBox checkBox;
    }

    /**
     * Needs departments to hold at least count rows of at least two entries each; a count of 3
     * with only two rows throws ArrayIndexOutOfBoundsException.
     */
    public final void buildData() {
        items = new ArrayList();
        for (int i = 0; i < count; i++) {
            Map map = new HashMap();
            map.put("deptName", departments[i][1]);
            items.add(map);
        }

        checkedStates = new HashMap();
        departmentRows = new HashMap();

        for (int i = 0; i < count; i++) {
            checkedStates.put(i, false);
            departmentRows.put(i, departments[i]);
        }
    }

    public DepartmentListAdapter(Context context, int itemCount, String[][] itemRows) {
        inflater = LayoutInflater.from(context);
        count = itemCount;
        departments = itemRows;
        buildData();
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so row data is reachable
     * only through the static maps, by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            itemView = inflater.inflate(ResourceIds.list_search_department, null);
            viewHolder.nameView = itemView.findViewById(ViewIds.list_search_department_name);
            viewHolder.checkBox = itemView.findViewById(ViewIds.list_search_department_check);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
        }

        // The state is read on every bind, so a change written into checkedStates shows once the
        // row is redrawn; nothing here writes checkbox clicks back.
        viewHolder.checkBox.setChecked((Boolean) checkedStates.get(position));
        Map itemMap = (Map) items.get(position);
        viewHolder.nameView.setText(itemMap.get("deptName").toString());

        return itemView;
    }
}
