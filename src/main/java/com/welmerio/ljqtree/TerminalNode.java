/*
 * Contact leaf node built from one of three sources: an IM Buddy, a workbench Employee or a
 * PhoneContact. Each constructor sets the node type, a pinyin target, a Box and the uncheck state.
 * The search methods turn each matching field into a result. Terminal and buddy nodes append a new
 * TreeNode wrapping a freshly built CallLogEntry, while a phone contact stores the entry in its
 * own contact field and adds itself. getParent attaches an employee to an enterprise or department
 * node on first use, and collectVisible hides buddies whose subscription is not both or from.
 */
package com.welmerio.ljqtree;

import android.text.TextUtils;

import com.welmerio.data.DataManager;
import com.welmerio.data.api.EnterpriseDataSource;
import com.welmerio.domain.Box;
import com.welmerio.domain.Terminal;
import com.welmerio.im.bean.Buddy;
import com.welmerio.localDomain.PhoneContact;
import com.welmerio.phone.CallLogEntry;
import com.welmerio.phone.CallType;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;
import com.draleto.shihua.utils.AppUtils;

import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.roster.packet.RosterPacket;

public class TerminalNode extends TreeNode{
    private Employee employee ;
    private Terminal terminal;
    private Buddy buddy;
    private Box box;
    private PhoneContact phoneContact;

    /**
     * code is the buddy's tid parsed as an int, so a non-numeric tid throws NumberFormatException.
     * Box 1 from the enterprise data supplies the enterpriseId of the call entries built by the
     * searches.
     */
    public TerminalNode(Buddy buddy){
        super(buddy.getName(),Integer.parseInt(buddy.getTid()));
        EnterpriseDataSource enterpriseDataSource = DataManager.getInstance().getEnterpriseData();

        this.name = buddy.getName();
        this.target = AppUtils.getPinyinIndex(this.name);

        this.buddy=buddy;
        this.box = enterpriseDataSource.getBox(1);
        nodeType = NodeType.buddy;
        checkStatus = CheckStatus.uncheck;
    }
    /**
     * The terminal id is a long cut to int by intValue, so ids beyond the int range wrap. The box
     * is the first element of the common local data, which must be a Box for the cast to succeed.
     */
    public TerminalNode(Employee employee){
        super(employee.getShowName(),new Long(employee.getTerminalId()).intValue());
        this.target = AppUtils.getPinyinIndex(employee.getShowName());
        this.employee = employee;
        this.box = (Box)DataManager.getInstance().getCommonData().getLocalData().get(0);
        nodeType = NodeType.employee;
        checkStatus = CheckStatus.uncheck;
    }



    /**
     * @return 获取父节点
     */
    @Override
    public TreeNode getParent(){
        // Built lazily, for employee nodes only. orgId 0 links the node straight to its
        // enterprise; any other orgId links it to the department read from DbService by enterprise
        // id and org id. addChild on a DepartmentNode also sets that node's expand state. If the
        // lookup finds nothing, parent stays null and the lookup runs again on the next call.
        if(employee != null && parent == null){
            EnterpriseRepository enterpriseRepository = EnterpriseRepository.getInstance();
            if(employee.getOrgId()==0){
                Enterprise enterprise = enterpriseRepository.getEnterprise(employee.getEnterpriseId()+"");
                if(enterprise != null){
                    parent = new EnterpriseNode(enterprise.getName(),enterprise.getUid().intValue());
                    parent.addChild(this);
                }
            }else {
                Organization d = DbService.getOrganization(employee.getEnterpriseId(),employee.getOrgId());
                if(d != null){
                    parent = new DepartmentNode(d.getName(),d.getUid().intValue(),box);
                    parent.addChild(this);
                }
            }
        }
        return super.getParent();
    }



    /**
     * Uses -1 as code; searchInto puts the phone number, not code, in the uid slot for these
     * nodes.
     */
    public TerminalNode(PhoneContact phoneContact){
        super(phoneContact.getName(),-1);
        this.phoneContact = phoneContact;
        this.target = AppUtils.getPinyinIndex(this.name);
        this.box = DataManager.getInstance().getEnterpriseData().getBox(1);
        nodeType = NodeType.phoneContact;
        checkStatus = CheckStatus.uncheck;

    }


    /**
     * Picks the first source present: terminal, then buddy, then employee. An employee with a null
     * or empty avatar gets the default placeholder URL, and a phone contact yields null.
     */
    public String getAvatarUrl(){
        if(terminal!=null) {
            return terminal.getAvatarUrl();
        }
        if(buddy!=null){
            return buddy.getAvatarUrl();
        }
        if(employee!=null){
            String url = employee.getAvatar();
            if(url==null||url.isEmpty()){
                url = "http://media.example/1";
            }else {
                url=employee.getAvatar();
            }
            return url;
        }
        return null;
    }

    public Buddy getBuddy(){
        return buddy;
    }
    public Employee getEmployee(){
        return employee;
    }
    public PhoneContact getPhoneContact() {
        return phoneContact;
    }


    @Override
    public void resetCheckStatus(){
        this.checkStatus = CheckStatus.uncheck;

    }

    @Override
    public void applySearch(String codeText){

        // Exact match only. A hit marks the node pre_check, which collectSubtree includes and
        // collectAll does not.
        if(codeText.equals(codeText())){

            checkStatus = CheckStatus.pre_check;
        }

    }

    @Override
    public void collectAll(List<TreeNode> result){
        if(checkStatus == CheckStatus.check){
            result.add(this);
        }
    }

    @Override
    public void collectSubtree(List<TreeNode> result){
        if(checkStatus == CheckStatus.check || checkStatus == TreeNode.CheckStatus.pre_check){
            result.add(this);
        }
    }


    @Override
    public void collectVisible(List<TreeNode> result){
        // A buddy is listed only when its roster subscription is both or from, meaning the contact
        // holds a subscription to the user's presence; to, none and remove entries are hidden.
        // Employee and phone-contact nodes are always listed.
        if(buddy!=null){
            if(buddy.getItemType() == RosterPacket.ItemType.both
                    || buddy.getItemType() == RosterPacket.ItemType.from){
                result.add(this);
            }
        }else {
            result.add(this);
        }

    }

    public Terminal getTerminal(){
        return terminal;
    }

    public Box getBox(){
        return box;
    }


    @Override
    public void searchAllInto(String key,List<TreeNode> result){
        children.iterator();
        // Matches key against numbers only, never names, unlike searchInto. One node can add
        // several results, one for each matching field. Each result is a new TreeNode built from a
        // display target, this node and a CallLogEntry with a random UUID, io 2 and code as uid.
        TreeNode another = null;
        CallLogEntry contact = null;

        // Terminal results take their display name and target from the parent, so this branch
        // needs a parent node.
        if(nodeType == NodeType.terminal){
            // A number95 match yields a uid call to code; for example, number95 95123 matches key
            // 512.
            if(!TextUtils.isEmpty(terminal.getNumber95())&&terminal.getNumber95().contains(key)){
                contact = new CallLogEntry(
                        UUID.randomUUID().toString(),//uuid
                        2,//io
                        code+"",//uid
                        code+"",//destination
                        parent.name,//destinationName
                        CallType.uid,//callType
                        box.getUid(),//enterpriseId
                        "",//groupId
                        ""//groupName
                ).setNumber95(terminal.getNumber95());
                another = new TreeNode(parent.target,this,contact);
                result.add(another);
            }
            // A phone match yields a phone call to the terminal's phone, still tagged with its
            // number95.
            if(terminal.getPhone().contains(key)){
                contact = new CallLogEntry(
                        UUID.randomUUID().toString(),//uuid
                        2,//io
                        code+"",//uid
                        terminal.getPhone(),//destination
                        parent.name,//destinationName
                        CallType.phone,//callType
                        box.getUid(),//enterpriseId
                        "",//groupId
                        ""//groupName
                ).setNumber95(terminal.getNumber95());
                another = new TreeNode(parent.target,this,contact);
                result.add(another);
            }



            // Extension calls are built only when an extension exists, and unlike the number95 and
            // phone entries they carry no number95.
            if(terminal.getExtensionNumber()!=null){
                if(terminal.getExtensionNumber().contains(key)){
                    contact = new CallLogEntry(
                            UUID.randomUUID().toString(),//uuid
                            2,//io
                            code+"",//uid
                            terminal.getExtensionNumber(),//destination
                            parent.name,//destinationName
                            CallType.extensionNumber,//callType
                            box.getUid(),//enterpriseId
                            "",//groupId
                            ""//groupName
                    );
                    another = new TreeNode(parent.target,this,contact);
                    result.add(another);
                }
            }



            // The short number comes from the parent EmployeeNode's domain employee and gives a
            // shortNumber call.
            if(this.parent instanceof EmployeeNode){
                EmployeeNode g = (EmployeeNode)this.parent;
                if(g.getEmployee().getShortNumber()!=null && g.getEmployee().getShortNumber().contains(key)){
                    contact = new CallLogEntry(
                            UUID.randomUUID().toString(),//uuid
                            2,//io
                            code +"",//uid
                            g.getEmployee().getShortNumber(),//destination
                            parent.name,//destinationName
                            CallType.shortNumber,//callType
                            box.getUid(),//enterpriseId
                            "",//groupId
                            ""//groupName
                    );
                    another = new TreeNode(parent.target,this,contact);
                    result.add(another);

                }
            }

        }else if (nodeType == NodeType.buddy){
            // Buddy results use this node's own name and target. Example: number95 95123, phone
            // 13800001234 and key 123 give two results, a uid call to code and a phone call to
            // 13800001234 tagged with 95123.
            String number95,phone;
            number95 = buddy.getNumber95();
            if(!TextUtils.isEmpty(number95)&&number95.contains(key)){
                contact = new CallLogEntry(
                        UUID.randomUUID().toString(),//uuid
                        2,//io
                        code+"",//uid
                        code+"",//destination
                        name,//destinationName
                        CallType.uid,//callType
                        box.getUid(),//enterpriseId
                        "",//groupId
                        ""//groupName
                ).setNumber95(number95);
                another = new TreeNode(target,this,contact);
                result.add(another);
            }
            phone = buddy.getPhone();
            if(!TextUtils.isEmpty(phone)&&phone.contains(key)){
                contact = new CallLogEntry(
                        UUID.randomUUID().toString(),//uuid
                        2,//io
                        code+"",//uid
                        phone,//destination
                        name,//destinationName
                        CallType.phone,//callType
                        box.getUid(),//enterpriseId
                        "",//groupId
                        ""//groupName
                ).setNumber95(buddy.getNumber95());
                another = new TreeNode(target,this,contact);
                result.add(another);
            }

        }else if(nodeType == NodeType.phoneContact){
            // A phone contact is added itself rather than wrapped. Its contact field is replaced
            // on each match, so it holds the entry from the latest search.
            if(phoneContact.getPhone().contains(key)){
                this.contact = new CallLogEntry(
                        UUID.randomUUID().toString(),//uuid
                        2,//io
                        code+"",//uid
                        phoneContact.getPhone(),//destination
                        name,//destinationName
                        CallType.phone,//callType
                        box.getUid(),//enterpriseId
                        "",//groupId
                        ""//groupName
                );
                another = this;
                result.add(another);

            }

        }

    }


    @Override
    public void searchInto(String key,List<TreeNode>result){

        // Works like searchAllInto, but terminal nodes match on tid instead of number95, and names
        // also count. Terminals match on the parent employee's uppercased target or name; buddies
        // and phone contacts match on their own. The key is compared as given against the
        // uppercased target: target zs matches key ZS but not key zs, which can still match
        // through the name.
        children.iterator();
        TreeNode another = null;
        CallLogEntry contact = null;

        if(nodeType == NodeType.terminal){
            if(terminal.getTid().contains(key)){
                contact = new CallLogEntry(
                        UUID.randomUUID().toString(),//uuid
                        2,//io
                        code+"",//uid
                        code+"",//destination
                        parent.name,//destinationName
                        CallType.uid,//callType
                        box.getUid(),//enterpriseId
                        "",//groupId
                        ""//groupName
                );
                another = new TreeNode(parent.target,this,contact);
                result.add(another);
            }
            if(terminal.getPhone().contains(key)){
                contact = new CallLogEntry(
                        UUID.randomUUID().toString(),//uuid
                        2,//io
                        code+"",//uid
                        terminal.getPhone(),//destination
                        parent.name,//destinationName
                        CallType.phone,//callType
                        box.getUid(),//enterpriseId
                        "",//groupId
                        ""//groupName
                );
                another = new TreeNode(parent.target,this,contact);
                result.add(another);
            }



            if(terminal.getExtensionNumber()!=null){
                if(terminal.getExtensionNumber().contains(key)){
                    contact = new CallLogEntry(
                            UUID.randomUUID().toString(),//uuid
                            2,//io
                            code+"",//uid
                            terminal.getExtensionNumber(),//destination
                            parent.name,//destinationName
                            CallType.extensionNumber,//callType
                            box.getUid(),//enterpriseId
                            "",//groupId
                            ""//groupName
                    );
                    another = new TreeNode(parent.target,this,contact);
                    result.add(another);
                }
            }



            if(this.parent instanceof EmployeeNode){
                EmployeeNode g = (EmployeeNode)this.parent;
                if(g.getEmployee().getShortNumber()!=null && g.getEmployee().getShortNumber().contains(key)){
                    contact = new CallLogEntry(
                            UUID.randomUUID().toString(),//uuid
                            2,//io
                            code +"",//uid
                            g.getEmployee().getShortNumber(),//destination
                            parent.name,//destinationName
                            CallType.shortNumber,//callType
                            box.getUid(),//enterpriseId
                            "",//groupId
                            ""//groupName
                    );
                    another = new TreeNode(parent.target,this,contact);
                    result.add(another);

                }
                // A name or target match on the parent employee adds another shortNumber call. An
                // employee whose short number and name both contain key therefore gives two
                // entries with the same destination.
                if(g.target.toUpperCase().contains(key)||g.name.contains(key)){
                    contact = new CallLogEntry(
                            UUID.randomUUID().toString(),//uuid
                            2,//io
                            code+"",//uid
                            g.getEmployee().getShortNumber(),//destination
                            parent.name,//destinationName
                            CallType.shortNumber,//callType
                            box.getUid(),//enterpriseId
                            "",//groupId
                            ""//groupName
                    );
                    another = new TreeNode(parent.target,this,contact);
                    result.add(another);
                }
            }

        }else if (nodeType == NodeType.buddy){
            String number95,phone;
            boolean number = false;
            number95 = buddy.getNumber95();
            if(!TextUtils.isEmpty(number95)&&number95.contains(key)){
                number= true;
            }
            // A match on number95, target or name is folded into one uid call, so a buddy matching
            // on several of them still adds only one entry; a phone match adds a second.
            if(number||target.toUpperCase().contains(key)||name.contains(key)){
                contact = new CallLogEntry(
                        UUID.randomUUID().toString(),//id,
                        2,//io
                        code+"",//uid
                        code+"",//destination
                        name,//destinationName
                        CallType.uid,//callType
                        box.getUid(),//enterpriseId
                        "",//groupId
                        ""//groupName
                );
                another = new TreeNode(target,this,contact);
                result.add(another);
            }
            phone = buddy.getPhone();
            if(!TextUtils.isEmpty(phone)&&phone.contains(key)){
                contact = new CallLogEntry(
                        UUID.randomUUID().toString(),//id
                        2,//io
                        code+"",//uid
                        phone,//destination
                        name,//destinationName
                        CallType.phone,//callType
                        box.getUid(),//enterpriseId
                        "",//groupId
                        ""//groupName
                );
                another = new TreeNode(target,this,contact);
                result.add(another);
            }

        }else if(nodeType == NodeType.phoneContact){
            // uid holds the phone number here, because code is -1 for phone contacts.
            if(phoneContact.getPhone().contains(key)||target.toUpperCase().contains(key)||name.contains(key)){
                this.contact = new CallLogEntry(
                        UUID.randomUUID().toString(),//uuid
                        2,//io
                        phoneContact.getPhone()+"",//uid
                        phoneContact.getPhone(),//destination
                        name,//destinationName
                        CallType.phone,//callType
                        box.getUid(),//enterpriseId
                        "",//groupId
                        ""//groupName
                );
                another = this;
                result.add(another);

            }

        }

    }

    /**
     * Prefers the terminal's number95 and falls back to the buddy's when that is empty. Returns an
     * empty string when neither source exists, or null if the buddy's number95 is null.
     */
    public String getNumber(){
        String number = "";
        if(terminal!=null){
            number = terminal.getNumber95();
        }
        if(TextUtils.isEmpty(number) && buddy!=null){
            number = buddy.getNumber95();
        }

        return number;
    }

}
