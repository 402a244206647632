/*
 * Writes mobile-client log records and turns them into daily statistics through Hibernate
 * Criteria. Raw log rows of several kinds share the MdrPublic base type. listIpUnParsed gathers
 * the rows whose ipaddr_parsed flag is false, and updateParsedIp writes them back after the caller
 * has changed them. sumDate aggregates one day's unsummed rows of each log kind into Sta* rows,
 * grouped by the nine dimension columns built in mkPlist, and setSummed then flags the source rows
 * so the same day is not counted twice. The class-level transaction annotation makes every public
 * method join the caller's transaction or open one.
 */
package com.telnedex.mdr.impl.dao;

import com.telnedex.common.dao.BaseDao;
import com.telnedex.mdr.api.OsType;
import com.telnedex.mdr.model.LogInvoke;
import com.telnedex.mdr.model.LogKeepAlive;
import com.telnedex.mdr.model.LogRuntime;
import com.telnedex.mdr.model.LogStartup;
import com.telnedex.mdr.model.LogStaytime;
import com.telnedex.mdr.model.MdrPublic;
import com.telnedex.mdr.model.StaInvoke;
import com.telnedex.mdr.model.StaPublic;
import com.telnedex.mdr.model.StaRuntime;
import com.telnedex.mdr.model.StaStartup;
import com.telnedex.mdr.model.StaStaytime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Singleton;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED)
@Singleton
@Repository
public class MdrDaoImpl extends BaseDao implements MdrDao{

	@Autowired
	private SessionFactory factory;
	
	@Override
	public void reportMdrPublic(MdrPublic mdrpublic) {
		getsession().save(mdrpublic);

	}
	@Override
	public List<MdrPublic> listIpUnParsed() throws Exception {
		// Results of the five entity queries are appended in a fixed order: startup, runtime,
		// staytime, invoke, then keep-alive. A table with no unparsed rows simply adds nothing.
		List<MdrPublic> result = new ArrayList<MdrPublic>();
		Criteria c = getsession().createCriteria(LogStartup.class);
		c.add(Restrictions.eq("ipaddr_parsed", false));
		result.addAll(c.list());
		
		c = getsession().createCriteria(LogRuntime.class);
		c.add(Restrictions.eq("ipaddr_parsed", false));
		result.addAll(c.list());
		
		c = getsession().createCriteria(LogStaytime.class);
		c.add(Restrictions.eq("ipaddr_parsed", false));
		result.addAll(c.list());
		
		c = getsession().createCriteria(LogInvoke.class);
		c.add(Restrictions.eq("ipaddr_parsed", false));
		result.addAll(c.list());
		
		c = getsession().createCriteria(LogKeepAlive.class);
		c.add(Restrictions.eq("ipaddr_parsed", false));
		result.addAll(c.list());
		
		return result;
	}
	@Override
	public void updateParsedIp(List<MdrPublic> logs) throws Exception {
		// Each entity is re-attached with update, so whatever the caller changed before passing
		// the list is written on flush. An empty list does nothing.
		for(MdrPublic log : logs){
			getsession().update(log);
		}
		
	}
	
	@Override
	public void sumDate(Date day) {
		//先总结启动次数， 活跃用户.
		ProjectionList plist = mkPlist();
		// Columns 0 to 8 are the mkPlist groups, so the id count lands at index 9 and the distinct
		// udid count at index 10, the positions saveSta reads. For example, three rows in one
		// group from two udids give a count of 3 and active users of 2.
		plist.add(Projections.count("id"));
		plist.add(Projections.countDistinct("udid"));
		
		Criteria c = getsession().createCriteria(LogStartup.class);
		c.add(Restrictions.eq("date", day));
		c.add(Restrictions.eq("summed", false));
		c.setProjection(plist);
		
		List results = c.list();
		Object[] arr;
		for(int i=0; i<results.size(); i++){
			arr = (Object[])results.get(i);
			saveSta(arr);
		}
		// This runs after the loop, so the aggregation still sees the rows as unsummed. It reuses
		// the same date and summed=false restrictions, so the rows just counted are the ones
		// flagged.
		setSummed(c);
		
		//统计调用记录
		c = getsession().createCriteria(LogInvoke.class);
		plist = mkPlist();
		plist.add(Projections.count("udid"));
		c.add(Restrictions.eq("date", day));
		c.add(Restrictions.eq("summed", false));
		c.setProjection(plist);
		results = c.list();
		for(int i=0; i<results.size(); i++){
			arr = (Object[])results.get(i);
			saveInvoke(arr);
		}
		setSummed(c);
		
		//统计运行时间
		c = getsession().createCriteria(LogRuntime.class);
		plist = mkPlist();
		// Sum returns null for a group whose runtime values are all null; saveRuntime then leaves
		// the runtime unset because its instanceof check fails.
		plist.add(Projections.sum("runtime"));
		c.add(Restrictions.eq("date", day));
		c.add(Restrictions.eq("summed", false));
		c.setProjection(plist);
		results = c.list();
		for(int i=0; i<results.size(); i++){
			arr = (Object[])results.get(i);
			saveRuntime(arr);
		}
		setSummed(c);
		
		//统计页停留时间
		c = getsession().createCriteria(LogStaytime.class);
		plist = mkPlist();
		plist.add(Projections.sum("runtime"));
		// These groups follow the sum, so a staytime row holds the sum at 9, type at 10, vehicle
		// at 11 and page_name at 12.
		plist.add(Projections.groupProperty("type"));
		plist.add(Projections.groupProperty("vehicle"));
		plist.add(Projections.groupProperty("page_name"));
		
		c.add(Restrictions.eq("date", day));
		c.add(Restrictions.eq("summed", false));
		c.setProjection(plist);	
		results = c.list();
		for(int i=0; i<results.size(); i++){
			arr = (Object[])results.get(i);
			savePageStaytime(arr);
		}
		setSummed(c);

	}
	/**
	 * Clearing the projection and setting DISTINCT_ROOT_ENTITY turns the aggregate query back into
	 * an entity query, so the same Criteria returns the underlying log objects, each once, for
	 * flagging.
	 */
	private void setSummed(Criteria c){
		c.setProjection(null);
		c.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<MdrPublic> src = c.list();
		for(MdrPublic pub : src){
			pub.setSummed(true);
			getsession().update(pub);
		}
	}
	//保存页停留时间
	private void savePageStaytime(Object[] arr) {
		StaStaytime stay = new StaStaytime();
		makStaPublic(stay, arr);
		if(arr[9] instanceof Long){
			long time = ((Long)arr[9]).longValue();
			stay.setRuntime(time);
		}
		stay.setType((String)arr[10]);
		stay.setPage_name((String)arr[12]);
		
		getsession().save(stay);
	}

	/**保存总程序运行时间
	 */
	private void saveRuntime(Object[] arr){
		StaRuntime runtime = new StaRuntime();
		makStaPublic(runtime, arr);
		if(arr[9] instanceof Long){
			long time = ((Long)arr[9]).longValue();
			runtime.setRuntime(time);
		}
		getsession().save(runtime);
	}
	private void saveInvoke(Object[] arr){
		StaInvoke invoke = new StaInvoke();
		makStaPublic(invoke, arr);
		if(arr[9] instanceof Long){
			long count = ((Long)arr[9]).longValue();
		    invoke.setCount(count);
		}
		getsession().save(invoke);
	}

	private void saveSta(Object[] arr) {
		StaStartup start = new StaStartup();
		makStaPublic(start, arr);
		if(arr[9] instanceof Long){
			long count = ((Long)arr[9]).longValue();
			start.setCount(count);
		}
		if(arr[10] instanceof Long){
			long count = ((Long)arr[10]).longValue();
			start.setActiveUser(count);
		}
		getsession().save(start);
		
	}
	/**
	 * The order here fixes the array layout that makStaPublic expects: date 0, app 1, ostype 2,
	 * osmodel 3, osversion 4, province 5, city 6, operator 7, version_no 8. Any change must be
	 * matched in makStaPublic and in the save methods' reads from index 9 onward.
	 */
	private ProjectionList mkPlist(){
		ProjectionList plist = Projections.projectionList();
		plist.add(Projections.groupProperty("date"));
		plist.add(Projections.groupProperty("app"));
		plist.add(Projections.groupProperty("ostype"));
		plist.add(Projections.groupProperty("osmodel"));
		plist.add(Projections.groupProperty("osversion"));
		plist.add(Projections.groupProperty("province"));
		plist.add(Projections.groupProperty("city"));
		plist.add(Projections.groupProperty("operator"));
		plist.add(Projections.groupProperty("version_no"));
		return plist;
	}
	
	private void makStaPublic(StaPublic pub, Object[] arr){
		if(arr.length<9){ return; }
		if(arr[0]!=null){
			pub.setDate((Date)arr[0]);
		}
		pub.setApp((String)arr[1]);
		// Ostype is copied only when both app and ostype are present, and date only when it is
		// non-null; the other columns are set even when null.
		if(!(arr[1]==null || arr[2]==null)){
			pub.setOstype((OsType)arr[2]);
		}
		pub.setOsmodel((String)arr[3]);
		pub.setOsversion((String)arr[4]);
		pub.setProvince((String)arr[5]);
		pub.setCity((String)arr[6]);
		pub.setOperator((String)arr[7]);
		pub.setVersion_no((String)arr[8]);
	}
	

}
