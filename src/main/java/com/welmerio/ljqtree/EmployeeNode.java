/*
 * Tree node wrapping a domain Employee, whose target is the employee's description, or the fixed
 * group KKK when that description is null or empty. Its collect and search overrides look at its
 * first child rather than at itself: a checked or matching employee contributes that child, and it
 * lists only itself as visible.
 */
package com.welmerio.ljqtree;

import com.welmerio.domain.Employee;

import java.util.List;

public class EmployeeNode extends TreeNode{
    private Employee employee;
    public EmployeeNode(String name,int code,com.welmerio.domain.Employee employee){
        super(name,code);
        this.employee = employee;
        this.expandStatus = ExpandStatus.none;
        if(employee.getDescription()==null || employee.getDescription().length() == 0){
            this.target = "KKK";// 给予一个特殊的组别
        }else {
            this.target = employee.getDescription();
        }
        nodeType = NodeType.employee;
    }



    @Override
    public void collectVisible(List<TreeNode> result){
        result.add(this);
    }

    @Override
    public void collectAll(List<TreeNode> result){
        // Takes only the first child, and only when this node is checked; collectSubtree below
        // also accepts pre_check.
        if(children.size() > 0 && checkStatus == CheckStatus.check){
            result.add(children.get(0));
        }

    }

    @Override
    public void collectSubtree(List<TreeNode> result){
        if(children.size() >0 && (checkStatus == CheckStatus.check || checkStatus == CheckStatus.pre_check)){
            result.add(children.get(0));
        }
    }

    @Override
    public void applySearch(String codeText){

        if(this.children.size() > 0 && codeText.equals(this.children.get(0).codeText())){
            checkStatus = CheckStatus.pre_check;
        }
    }

    //就是选中这里要注意
    @Override
    public void applyCheckStatus(CheckStatus checkStatus){
        // Sets only this node's own status.
        this.checkStatus = checkStatus;
    }



    public Employee getEmployee(){
        return this.employee;
    }

}
