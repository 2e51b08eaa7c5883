package com.gartavio.eeo.constant;

/**
 * 完善资料时各栏的可选项
 */
public class KeyConstant {
    //城市
    public static final String[] CITIES = {"北京", "上海", "广州", "深圳", "天津", "重庆", "杭州", "南京", "苏州",
            "成都", "武汉", "西安", "长沙", "郑州", "沈阳", "青岛", "厦门", "其他"};
    //性别（提交时男为"1"，女为"0"）
    public static final String[] SEXY = {"男", "女"};
    //年龄
    public static final String[] AGE = {"18岁以下", "18-25岁", "26-30岁", "31-40岁", "41-50岁", "51-60岁", "60岁以上"};
    //学历
    public static final String[] EDULEVEL = {"高中及以下", "大专", "本科", "硕士", "博士"};
    //行业
    public static final String[] TRADES = {"金融", "互联网/IT", "制造业", "房地产/建筑", "能源/化工", "贸易/零售",
            "教育", "医疗/医药", "媒体/文化", "政府/事业单位", "其他"};
    //职位
    public static final String[] PROFESSION = {"普通职员", "专业技术人员", "基层管理者", "中层管理者", "高层管理者",
            "企业主", "自由职业者", "学生", "其他"};
    //年收入
    public static final String[] SALARY = {"5万以下", "5-10万", "10-20万", "20-50万", "50-100万", "100万以上"};
}
