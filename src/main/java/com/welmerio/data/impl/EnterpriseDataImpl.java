/*
 * Builds the enterprise tree from EnterpriseRepository: a fixed root holds one node for the
 * current enterprise, with a terminal node for each of its employees. getRootNode builds the tree
 * lazily when the root has no children, the work_employee_update event rebuilds it, and logout
 * empties it. Box lookups read the common data's boxes and cache the last match. Terminal lookups
 * build a standalone node for an employee of the current enterprise instead of searching the tree.
 * The constructor registers the object with EventBus.
 */
package com.welmerio.data.impl;

import android.text.TextUtils;

import com.welmerio.data.DataManager;
import com.welmerio.data.api.CommonDataSource;
import com.welmerio.data.api.EnterpriseDataSource;
import com.welmerio.domain.Box;
import com.welmerio.domain.LoginResult;
import com.welmerio.domain.Terminal;
import com.welmerio.im.xmpp.SHVCard;
import com.welmerio.ljqtree.EmployeeNode;
import com.welmerio.ljqtree.EnterpriseNode;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class EnterpriseDataImpl extends BaseDataImpl implements EnterpriseDataSource {
    private TreeNode rootNode ;
    private EnterpriseRepository repository;
    /**
     * Cache of the box that getBox matched last; onLogout clears it.
     */
    private Box selectedBox;
    /**
     * The same list instance is handed out on every call, so callers change it in place.
     */
    private final List<TreeNode> selectedMembers = new ArrayList<>();

    public EnterpriseDataImpl(){
        repository = EnterpriseRepository.getInstance();
        rootNode = new TreeNode("enterprise", 3);
        // Registration lets updateEmployee receive work_employee_update events.
        EventBus.getDefault().register(this);
    }
    @Override
    public void release() {

    }

    @Override
    public void onLogin(LoginResult loginResult) {
    }

    @Override
    public void onLogout() {
        // The tree and the cached box are cleared, and the next getRootNode call rebuilds the tree.
        rootNode.getChildren().clear();
        selectedBox = null;
    }

    @Override
    public void load(){
        // load appends without clearing, so callers clear the root first, as updateEmployee does,
        // or rely on the empty check in getRootNode. When there is no current enterprise nothing
        // is added, the root stays empty, and each later getRootNode call tries load again.
        repository.loadInitialData();
        Enterprise enterprise = repository.getCurrentEnterprise();
        TreeNode enterpriseNode = new EnterpriseNode("", 3);
        if(enterprise != null){
            enterpriseNode.setName(enterprise.getName());
            enterpriseNode.setCode(enterprise.getUid().intValue());
            addEmployees(enterpriseNode ,repository.getCurrentEmployees());
            rootNode.addChild(enterpriseNode);
        }
    }

    private void addEmployees(TreeNode enterpriseNode, List<Employee> employees) {
        for(Employee employee : employees){
            com.welmerio.domain.Employee.mapping(employee);
            TerminalNode node = new TerminalNode(employee);
            enterpriseNode.addChild(node);
        }
    }

    @Override
    public TreeNode getRootNode() {
        if(rootNode.getChildren().isEmpty())
            load();
        return rootNode;
    }

    @Override
    public Box getBox(Integer uid) {
        return getBox(uid.intValue());
    }

    @Override
    public Box getBox(int uid) {
        // -1 stands for the signed-in terminal's box, and the cache is only used for an explicit
        // uid. For example, getBox(-1) with terminal box 7 scans for uid 7 and caches that box,
        // and a following getBox(7) returns it without scanning. A uid with no match returns null
        // and keeps the older cache.
        if(selectedBox != null && uid != -1 && selectedBox.getUid().intValue() == uid) return selectedBox;
        CommonDataSource commonData = DataManager.getInstance().getCommonData();
        if(uid == -1){
            uid = commonData.getTerminal().getBoxId();
        }
        for(Box box : commonData.getBoxes()){
            if(box.getUid().intValue() == uid){
                selectedBox = box;
                return box;
            }
        }
        return null;
    }

    @Override
    public TerminalNode getTerminalNode(String tid) {
        // Returns null when no current enterprise id is set or no employee matches. The employee
        // node is made fresh on each call as the parent of the returned node, so the result is not
        // part of rootNode's tree. Long.valueOf throws NumberFormatException for a tid that is not
        // decimal text.
        String currentEnterpriseId = repository.getCurrentEnterpriseId();
        if(TextUtils.isEmpty(currentEnterpriseId))
            return null;
        Long enterpriseId = Long.valueOf(currentEnterpriseId);
        Employee employee = repository.getEmployeeByUid(enterpriseId,Long.valueOf(tid));
        if(employee != null){
            com.welmerio.domain.Employee companyEmployee = com.welmerio.domain.Employee.mapping(employee);
            EmployeeNode enode = new EmployeeNode(companyEmployee.getName(),companyEmployee.getUid(),companyEmployee);
            TerminalNode node = new TerminalNode(employee);
            enode.addChild(node);
            return node;
        }else{
            return null;
        }
    }

    @Override
    public TerminalNode getTerminalNode(String tid, Integer boxId) {
        // boxId is ignored; the lookup goes by tid within the current enterprise only.
        return getTerminalNode(tid);
    }

    @Override
    public List<TreeNode> getSelectedMembers() {
        return selectedMembers;
    }

    @Override
    public List<TerminalNode> getTerminalNodes() {
        // Builds new parentless nodes on each call, in the order the repository returns the
        // employees.
        List<Employee> employees = repository.getCurrentEmployees();
        List<TerminalNode> nodes = new ArrayList<>(employees.size());
        for(Employee employee : employees){
            nodes.add(new TerminalNode(employee));
        }
        return nodes;
    }

    @Override
    public void updateTerminalField(String val,SHVCard.FieldType fieldType) {
        // Changes the signed-in terminal in memory only; nothing here saves the common data. For
        // avatar, the terminal's avatar URL read after setIcon is copied to each employee the
        // repository returns for the terminal's tid, and those employees are saved. gender needs
        // decimal text such as "1", or parseInt throws. Any other field type changes nothing.
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        switch (fieldType){
            case avatar:
                terminal.setIcon(val);
                String avatarUrl = terminal.getAvatarUrl();
                List<Employee> employees = repository.getEmployeesByEnterpriseId(terminal.getTid());
                for(Employee employee : employees){
                    employee.setAvatar(avatarUrl);
                }
                repository.saveEmployees(employees);
                break;
            case nick:
                terminal.setNick(val);
                break;
            case gender:
                terminal.setGender(Integer.parseInt(val));
                break;
        }
    }

    @Subscriber(tag = "work_employee_update")
    public void updateEmployee(String userId){
        // userId is not used; every update event clears and reloads the whole tree.
        rootNode.getChildren().clear();
        load();
    }

}
