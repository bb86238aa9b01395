/*
 * Stand-in for the app's JSON server: question bank part (chapter tree, past and paid papers, generated
 * papers, answering, grading, analysis, wrong-question book, marks, exercise history and study analysis).
 * Content comes from server/questions.json on the class path; what customers do is kept in memory.
 * StubServer passes every signed request to a question bank endpoint here; handle() returns the reply body.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylera.global.GlobalProperty;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExamBank {

    static final int PAGE_SIZE = 10;

    static class Section {
        String id, name;
    }

    static class Chapter {
        String id, name;
        List<Section> sections;
    }

    static class Paper {
        String id, type, title;
        int time;
        List<String> questions;
    }

    static class Question {
        String id, sec, type, title, img, material, answer, analysis, knowledge;
        List<String> options;
        int difficulty;
        transient String subject, chapter;
    }

    static class Subject {
        String id, name;
        List<String> locked;
        Map<String, String> edu;
        List<Chapter> chapters;
        List<Paper> papers;
        Map<String, String> materials;
        List<Question> questions;
    }

    static class Bank {
        List<List<String>> types;
        List<Subject> subjects;
    }

    /** One paper a customer opened: its questions, answers so far and, once submitted, the grades. */
    static class Result {
        String id, customer, subject, kind, title;
        List<String> qids;
        Map<String, String> answers = new HashMap<>();
        Map<String, String> grades;
        long realTime, start, end, saved;
        int location, paperTime;
        boolean finished;
    }

    private final StubServer server;
    private final List<String> typeOrder = new ArrayList<>();
    private final Map<String, String> typeNames = new HashMap<>();
    private final Map<String, String> typeMasks = new HashMap<>();
    private final Map<String, Subject> subjects = new LinkedHashMap<>();
    private final Map<String, Question> questions = new HashMap<>();
    private final Map<String, String> sectionNames = new HashMap<>();

    private final Map<String, Result> results = new LinkedHashMap<>();
    private final Map<String, Set<String>> marks = new HashMap<>();
    private final Map<String, Map<String, String>> wrongBook = new HashMap<>();
    private final Map<String, int[]> stats = new HashMap<>(); // 试题id -> {作答次数, 答错次数}
    private int nextResultId = 1000;

    public ExamBank(StubServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(ExamBank.class.getResourceAsStream("/server/questions.json"),
                StandardCharsets.UTF_8)) {
            Bank bank = new Gson().fromJson(in, Bank.class);
            for (List<String> t : bank.types) {
                typeOrder.add(t.get(0));
                typeNames.put(t.get(0), t.get(1));
                typeMasks.put(t.get(0), t.get(2));
            }
            for (Subject s : bank.subjects) {
                subjects.put(s.id, s);
                Map<String, String> chapterOf = new HashMap<>();
                for (Chapter c : s.chapters) {
                    sectionNames.put(c.id, c.name);
                    for (Section sec : c.sections) {
                        chapterOf.put(sec.id, c.id);
                        sectionNames.put(sec.id, sec.name);
                    }
                }
                for (Question q : s.questions) {
                    q.subject = s.id;
                    q.chapter = chapterOf.get(q.sec);
                    questions.put(q.id, q);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("questions.json", e);
        }
    }

    public synchronized String handle(String endpoint, Map<String, String> p) {
        String c = p.get("customerId");
        Subject s = subjects.get(p.get("subjectId"));
        if (endpoint.equals(GlobalProperty.examQuestionType)) {
            return examQuestionType(s);
        }
        if (c == null || c.isEmpty()) {
            return StubServer.reply(201, "请先登录", null);
        }
        switch (endpoint) {
            case GlobalProperty.getSubjectUnderChapterInfo:
                return chapterInfo(c, s);
            case GlobalProperty.getSubjectRealExamInfo:
                return paperList(c, s, "RealPaper");
            case GlobalProperty.getSubjectPayExamInfo:
                return paperList(c, s, "PayPaper");
            case GlobalProperty.makePaper:
                return makePaper(c, s, p);
            case GlobalProperty.continueDoExam:
                return continueDoExam(c, p.get("paperId"));
            case GlobalProperty.submitPaper:
                return saveOrSubmit(c, p, true);
            case GlobalProperty.tempSavePaper:
                return saveOrSubmit(c, p, false);
            case GlobalProperty.markQuestions:
                return markQuestion(c, p.get("examQuestionId"), p.get("mark"));
            case GlobalProperty.getExamResultData:
                return resultData(c, p.get("resultId"));
            case GlobalProperty.examQuestionAnalysis:
                return resultAnalysis(c, p.get("resultId"));
            case GlobalProperty.errorExam:
                return StubServer.reply(200, "", one("chapterList", tree(s, wrongOf(c).keySet())));
            case GlobalProperty.markExam:
                return StubServer.reply(200, "", one("marklist", tree(s, marksOf(c))));
            case GlobalProperty.errorAndMarkAnalysis:
                return errorAndMarkAnalysis(c, s, p);
            case GlobalProperty.removeCustomerCorrect:
                if (wrongOf(c).remove(p.get("examQuestionId")) == null) {
                    return StubServer.reply(201, "该题不在错题本中", null);
                }
                return StubServer.reply(200, "移除成功", null);
            case GlobalProperty.myDoExamHistory:
                return history(c, s, p.get("page"));
            default:
                return analysis(c, s);
        }
    }

    // ---------- 题库列表 ----------

    private boolean locked(String c, Subject s, String tab) {
        return s.locked.contains(tab) && !server.isPaid(c, s.edu.get("id"));
    }

    private Map<String, Object> edu(Subject s) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, String> en : s.edu.entrySet()) {
            if (!en.getKey().equals("banner")) {
                m.put(en.getKey(), en.getValue());
            }
        }
        m.put("bannerUrl", server.url() + "img/" + s.edu.get("banner") + ".png");
        return m;
    }

    private Map<String, Object> tab(String c, Subject s, String tab, List<Object> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", s != null && locked(c, s, tab) ? "1" : "0");
        data.put("edu", s == null ? null : edu(s));
        data.put("list", list);
        return data;
    }

    private String chapterInfo(String c, Subject s) {
        List<Object> list = new ArrayList<>();
        if (s != null) {
            Set<String> done = doneIds(c);
            for (Chapter ch : s.chapters) {
                List<Object> subs = new ArrayList<>();
                int total = 0, doneCount = 0;
                for (Section sec : ch.sections) {
                    int t = 0, d = 0;
                    for (Question q : s.questions) {
                        if (sec.id.equals(q.sec)) {
                            t++;
                            d += done.contains(q.id) ? 1 : 0;
                        }
                    }
                    total += t;
                    doneCount += d;
                    subs.add(node(sec.id, ch.id, sec.name, t, d, "No", "Yes", null));
                }
                list.add(node(ch.id, "0", ch.name, total, doneCount, "Yes", "No", subs));
            }
        }
        return StubServer.reply(200, "", tab(c, s, "Chapter", list));
    }

    private Map<String, Object> node(String id, String pId, String name, int total, int done, String bool,
                                     String isLeaf, List<Object> subs) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("pId", pId);
        m.put("chapterName", name);
        m.put("examTotal", total);
        m.put("doExamTotal", done);
        m.put("bool", bool);
        m.put("isLeaf", isLeaf);
        if (subs != null) {
            m.put("subChapters", subs);
        }
        return m;
    }

    private String paperList(String c, Subject s, String type) {
        List<Object> list = new ArrayList<>();
        if (s != null) {
            for (Paper pp : s.papers) {
                if (pp.type.equals(type)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", pp.id);
                    m.put("paperTitle", pp.title);
                    list.add(m);
                }
            }
        }
        return StubServer.reply(200, "", tab(c, s, type, list));
    }

    private String examQuestionType(Subject s) {
        List<Object> data = new ArrayList<>();
        if (s != null) {
            Set<String> present = new HashSet<>();
            for (Question q : s.questions) {
                present.add(keyType(q));
            }
            for (String t : typeOrder) {
                if (present.contains(t)) {
                    data.add(one(t, typeNames.get(t)));
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("c", s == null ? 201 : 200);
        body.put("m", s == null ? "科目不存在" : "");
        body.put("data", data);
        return StubServer.GSON.toJson(body);
    }

    // ---------- 组卷与作答 ----------

    private String makePaper(String c, Subject s, Map<String, String> p) {
        if (s == null) {
            return gReply(201, "科目不存在", null);
        }
        String type = String.valueOf(p.get("type"));
        String chapterId = p.get("chapterId"), sectionId = p.get("sectionId");
        List<Question> qs = new ArrayList<>();
        String kind = "ChapterPaper", title;
        int time = 0;
        if (type.equals("1")) {
            if (locked(c, s, "Chapter")) {
                return gReply(201, "请先购买", null);
            }
            for (Question q : s.questions) {
                if (q.chapter != null && q.chapter.equals(chapterId) && (sectionId == null || sectionId.equals(q.sec))) {
                    qs.add(q);
                }
            }
            title = sectionNames.containsKey(sectionId) ? sectionNames.get(sectionId) : sectionNames.get(chapterId);
        } else if (type.equals("2") || type.equals("4")) {
            String paperType = type.equals("2") ? "RealPaper" : "PayPaper";
            Paper paper = null;
            for (Paper pp : s.papers) {
                if (pp.type.equals(paperType) && pp.id.equals(p.get("paperId"))) {
                    paper = pp;
                }
            }
            if (paper == null) {
                return gReply(201, "试卷不存在", null);
            }
            if (locked(c, s, paperType)) {
                return gReply(201, "请先购买", null);
            }
            for (String id : paper.questions) {
                qs.add(questions.get(id));
            }
            kind = paperType;
            title = paper.title;
            time = paper.time;
        } else if (type.equals("3")) {
            pickByTerms(s, p.get("terms"), qs);
            kind = "AutoPaper";
            title = "智能组卷";
        } else {
            return gReply(201, "参数错误", null);
        }
        if (qs.isEmpty()) {
            return gReply(201, "没有符合条件的试题", null);
        }
        if (!type.equals("2") && !type.equals("4")) {
            sortByType(qs);
        }
        Result r = new Result();
        r.id = String.valueOf(nextResultId++);
        r.customer = c;
        r.subject = s.id;
        r.kind = kind;
        r.title = title;
        r.paperTime = time;
        r.start = System.currentTimeMillis();
        r.qids = new ArrayList<>();
        for (Question q : qs) {
            r.qids.add(q.id);
        }
        results.put(r.id, r);

        Map<String, Integer> counts = new LinkedHashMap<>();
        List<Object> data = new ArrayList<>();
        for (Question q : qs) {
            data.add(info(q, c, ""));
            Integer n = counts.get(keyType(q));
            counts.put(keyType(q), n == null ? 1 : n + 1);
        }
        List<Object> catalog = new ArrayList<>();
        for (Map.Entry<String, Integer> en : counts.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("paperCatalogTitle", typeNames.get(en.getKey()));
            m.put("mask", "共" + en.getValue() + "题。" + typeMasks.get(en.getKey()));
            catalog.add(m);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("c", 200);
        body.put("m", "");
        body.put("data", data);
        body.put("paperResultId", r.id);
        body.put("paperTime", time);
        body.put("paperCatalogVos", catalog);
        return StubServer.GSON.toJson(body);
    }

    /** terms as QuestionBankScroll builds it: 题型_题型_ + "_" + 难度_ + "_0" + "__" + 题数, default 0__0__0__30. */
    private void pickByTerms(Subject s, String terms, List<Question> out) {
        if (terms == null) {
            terms = "0__0__0__30";
        }
        int i = terms.indexOf("__"), j = terms.lastIndexOf("__");
        String types = i < 0 ? "0" : terms.substring(0, i);
        String mid = i >= 0 && j > i ? terms.substring(i + 2, j) : "";
        char difficulty = mid.length() > 0 && "123".indexOf(mid.charAt(0)) >= 0 ? mid.charAt(0) : '0';
        int count = 30;
        try {
            count = Integer.parseInt(j < 0 ? terms : terms.substring(j + 2));
        } catch (NumberFormatException ignored) {
        }
        Set<String> typeSet = new HashSet<>(Arrays.asList(types.split("_")));
        typeSet.remove("");
        boolean allTypes = typeSet.isEmpty() || typeSet.contains("0");
        List<Question> match = new ArrayList<>();
        for (Question q : s.questions) {
            if ((allTypes || typeSet.contains(keyType(q))) && (difficulty == '0' || q.difficulty == difficulty - '0')) {
                match.add(q);
            }
        }
        Collections.shuffle(match);
        out.addAll(match.subList(0, Math.min(count, match.size())));
    }

    private String saveOrSubmit(String c, Map<String, String> p, boolean submit) {
        Result r = results.get(p.get("resultId"));
        if (r == null || !r.customer.equals(c)) {
            return StubServer.reply(201, "试卷不存在", null);
        }
        if (r.finished) {
            return StubServer.reply(201, "试卷已提交", null);
        }
        List<Map<String, String>> answers = null;
        try {
            answers = new Gson().fromJson(p.get("answers"), new TypeToken<List<Map<String, String>>>() {
            }.getType());
        } catch (RuntimeException ignored) {
        }
        r.answers.clear();
        if (answers != null) {
            for (Map<String, String> a : answers) {
                String id = a.get("resultsubId"), answer = a.get("answer");
                if (id != null && r.qids.contains(id) && answer != null && !answer.isEmpty()) {
                    r.answers.put(id, answer);
                }
            }
        }
        r.realTime = parseLong(p.get("realTime"));
        r.location = (int) parseLong(p.get("recordLocation"));
        r.saved = System.currentTimeMillis();
        if (submit) {
            r.grades = new HashMap<>();
            for (String id : r.qids) {
                Question q = questions.get(id);
                String answer = r.answers.get(id);
                String g = grade(q, answer);
                r.grades.put(id, g);
                if (g.equals("Right") || g.equals("Error")) {
                    int[] st = stats.get(id);
                    if (st == null) {
                        stats.put(id, st = new int[2]);
                    }
                    st[0]++;
                    st[1] += g.equals("Error") ? 1 : 0;
                }
                if (g.equals("Error")) {
                    wrongOf(c).put(id, answer);
                }
            }
            r.finished = true;
            r.end = r.saved;
            return StubServer.reply(200, "交卷成功", null);
        }
        return StubServer.reply(200, "保存成功", null);
    }

    /** Right / Error / Unfinished; 问答题 is not graded, it counts as answered ("Answered") unless equal. */
    private String grade(Question q, String answer) {
        boolean ask = q.type.equals("AskQuestion") || q.type.equals("AskCalculation");
        if (ask) {
            return answer != null && answer.trim().equals(q.answer.trim()) ? "Right" : "Answered";
        }
        if (answer == null || answer.isEmpty()) {
            return "Unfinished";
        }
        return letters(answer).equals(letters(q.answer)) ? "Right" : "Error";
    }

    private static String letters(String s) {
        char[] cs = s.toUpperCase().replaceAll("[^A-Z]", "").toCharArray();
        Arrays.sort(cs);
        return new String(cs);
    }

    private String continueDoExam(String c, String paperId) {
        Result r = results.get(paperId);
        if (r == null || !r.customer.equals(c)) {
            return StubServer.reply(201, "您没有保存过试题", null);
        }
        List<Object> list = new ArrayList<>();
        for (String id : r.qids) {
            String a = r.answers.get(id);
            list.add(info(questions.get(id), c, a == null ? "" : a));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("paperResultId", r.id);
        data.put("paperResult", list);
        data.put("realTime", String.valueOf(r.realTime));
        data.put("paperResultType", r.kind);
        data.put("recordLocation", r.location);
        return StubServer.reply(200, "", data);
    }

    private String markQuestion(String c, String qid, String mark) {
        if (qid == null || !questions.containsKey(qid)) {
            return StubServer.reply(201, "试题不存在", null);
        }
        if ("-1".equals(mark)) {
            marksOf(c).remove(qid);
        } else {
            marksOf(c).add(qid);
        }
        return StubServer.reply(200, "", null);
    }

    // ---------- 成绩与解析 ----------

    private String resultData(String c, String resultId) {
        Result r = results.get(resultId);
        if (r == null || !r.customer.equals(c) || !r.finished) {
            return StubServer.reply(201, "没有找到该试卷的成绩", null);
        }
        int right = 0;
        for (String g : r.grades.values()) {
            right += g.equals("Right") ? 1 : 0;
        }
        // 真题、付费卷倒计时，提交的是剩余秒数
        long used = r.paperTime > 0 ? Math.max(0, r.paperTime - r.realTime) : r.realTime;
        Map<String, Object> paper = new LinkedHashMap<>();
        paper.put("rightNum", String.valueOf(right));
        paper.put("totalNum", String.valueOf(r.qids.size()));
        paper.put("realTime", String.valueOf(used));
        paper.put("endDate", String.valueOf(r.end));
        return StubServer.reply(200, "", one("paper", paper));
    }

    private String resultAnalysis(String c, String resultId) {
        Result r = results.get(resultId);
        if (r == null || !r.customer.equals(c)) {
            return gReply(201, "没有找到该试卷", null);
        }
        List<Object> list = new ArrayList<>();
        for (String id : r.qids) {
            Question q = questions.get(id);
            String a = r.answers.get(id);
            String g = r.finished ? r.grades.get(id) : grade(q, a);
            list.add(analysisInfo(q, c, g, a == null ? "" : a));
        }
        return gReply(200, "", list);
    }

    private String errorAndMarkAnalysis(String c, Subject s, Map<String, String> p) {
        boolean wrong = "5".equals(p.get("type"));
        if (s == null || !(wrong || "6".equals(p.get("type")))) {
            return gReply(201, "参数错误", null);
        }
        String chapterId = p.get("chapterId"), sectionId = p.get("sectionId");
        Collection<String> ids = wrong ? wrongOf(c).keySet() : marksOf(c);
        List<Object> list = new ArrayList<>();
        for (Question q : s.questions) {
            if (!ids.contains(q.id) || (chapterId != null && !chapterId.equals(q.chapter))
                    || (sectionId != null && !sectionId.equals(q.sec))) {
                continue;
            }
            if (wrong) {
                list.add(analysisInfo(q, c, "Error", wrongOf(c).get(q.id)));
            } else {
                String g = "Unfinished", a = "";
                for (Result r : finishedOf(c)) {
                    if (r.qids.contains(q.id)) {
                        g = r.grades.get(q.id);
                        a = r.answers.containsKey(q.id) ? r.answers.get(q.id) : "";
                    }
                }
                list.add(analysisInfo(q, c, g, a));
            }
        }
        if (list.isEmpty()) {
            return gReply(201, wrong ? "该章节没有错题" : "该章节没有标记的试题", null);
        }
        return gReply(200, "", list);
    }

    /** Chapter rows holding the given questions, each with its sections (ErrorRecognition/FlagRecognition shape). */
    private List<Object> tree(Subject s, Collection<String> ids) {
        List<Object> list = new ArrayList<>();
        if (s == null) {
            return list;
        }
        for (Chapter ch : s.chapters) {
            List<Object> subs = new ArrayList<>();
            int size = 0;
            for (Section sec : ch.sections) {
                int n = 0;
                for (Question q : s.questions) {
                    n += sec.id.equals(q.sec) && ids.contains(q.id) ? 1 : 0;
                }
                if (n > 0) {
                    size += n;
                    subs.add(treeRow(sec.id, ch.id, sec.name, n, "No", "Yes", new ArrayList<Object>()));
                }
            }
            if (size > 0) {
                list.add(treeRow(ch.id, "0", ch.name, size, "Yes", "No", subs));
            }
        }
        return list;
    }

    private Map<String, Object> treeRow(String id, String pid, String name, int size, String bool, String isLeaf,
                                        List<Object> subs) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("chapterId", id);
        m.put("pid", pid);
        m.put("chapterName", name);
        m.put("size", String.valueOf(size));
        m.put("bool", bool);
        m.put("isLeaf", isLeaf);
        m.put("subExamQuestions", subs);
        return m;
    }

    // ---------- 练习历史与学习分析 ----------

    private String history(String c, Subject s, String page) {
        List<Result> mine = new ArrayList<>();
        for (Result r : results.values()) {
            if (r.customer.equals(c) && s != null && r.subject.equals(s.id) && r.saved > 0) {
                mine.add(r);
            }
        }
        Collections.sort(mine, new Comparator<Result>() {
            @Override
            public int compare(Result a, Result b) {
                return Long.compare(b.start, a.start) != 0 ? Long.compare(b.start, a.start)
                        : Integer.parseInt(b.id) - Integer.parseInt(a.id);
            }
        });
        int from = (int) Math.max(0, (Math.max(1, parseLong(page)) - 1) * PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        for (Result r : mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE_SIZE, mine.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("paperId", r.id);
            m.put("paperTitle", r.title);
            m.put("paperResultType", r.kind);
            m.put("startDate", String.valueOf(r.start));
            m.put("isFinish", r.finished ? "Yes" : "No");
            m.put("finishExamTotal", String.valueOf(r.answers.size()));
            m.put("totalNum", String.valueOf(r.qids.size()));
            list.add(m);
        }
        return StubServer.reply(200, "", one("doHistory", list));
    }

    /**
     * LearnAnalyzeActivity: "X" = questions in the area, "X-P" = of those done (its 做题数 sums the -P values,
     * progress = X-P / X), *Right = done right (accuracy over the area totals). Areas: No-No chapter and
     * generated papers (the whole bank), No-Yes past papers, Yes-No paid papers.
     */
    private String analysis(String c, Subject s) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (s == null) {
            return StubServer.reply(201, "科目不存在", null);
        }
        String[][] areas = {{"No-No", "noRealNoPayNumRight"}, {"No-Yes", "RealNumRight"}, {"Yes-No", "PayNumRight"}};
        for (String[] area : areas) {
            Set<String> bank = new HashSet<>();
            for (Question q : s.questions) {
                if (area[0].equals("No-No")) {
                    bank.add(q.id);
                }
            }
            for (Paper pp : s.papers) {
                if (!area[0].equals("No-No") && area(pp.type).equals(area[0])) {
                    bank.addAll(pp.questions);
                }
            }
            Map<String, String> latest = new HashMap<>();
            for (Result r : finishedOf(c)) {
                if (r.subject.equals(s.id) && area(r.kind).equals(area[0])) {
                    latest.putAll(r.grades);
                }
            }
            int done = 0, right = 0;
            for (String g : latest.values()) {
                done += g.equals("Unfinished") ? 0 : 1;
                right += g.equals("Right") ? 1 : 0;
            }
            data.put(area[0], bank.size());
            data.put(area[0] + "-P", done);
            data.put(area[1], right);
        }
        return StubServer.reply(200, "", data);
    }

    private static String area(String kind) {
        return kind.equals("RealPaper") ? "No-Yes" : kind.equals("PayPaper") ? "Yes-No" : "No-No";
    }

    // ---------- 公共 ----------

    /** The customer's submitted papers, in the order they were submitted. */
    private List<Result> finishedOf(String c) {
        List<Result> list = new ArrayList<>();
        for (Result r : results.values()) {
            if (r.finished && r.customer.equals(c)) {
                list.add(r);
            }
        }
        Collections.sort(list, new Comparator<Result>() {
            @Override
            public int compare(Result a, Result b) {
                return Long.compare(a.end, b.end);
            }
        });
        return list;
    }

    /** Distinct questions the customer has done (answered) in submitted papers. */
    private Set<String> doneIds(String c) {
        Set<String> done = new HashSet<>();
        for (Result r : finishedOf(c)) {
            for (Map.Entry<String, String> en : r.grades.entrySet()) {
                if (!en.getValue().equals("Unfinished")) {
                    done.add(en.getKey());
                }
            }
        }
        return done;
    }

    private Map<String, Object> info(Question q, String c, String customerAnswer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", q.id);
        m.put("examQuestionid", q.id);
        m.put("markId", marksOf(c).contains(q.id) ? "1" : "-1");
        common(m, q);
        m.put("customerAnswer", customerAnswer);
        m.put("options", options(q, "imgUrl"));
        return m;
    }

    private Map<String, Object> analysisInfo(Question q, String c, String result, String customerAnswer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("examQuestionId", q.id);
        m.put("markId", marksOf(c).contains(q.id) ? "1" : "-1");
        m.put("result", result);
        common(m, q);
        m.put("customerAnswer", customerAnswer == null ? "" : customerAnswer);
        m.put("vos", options(q, "optionImgUrl"));
        return m;
    }

    private void common(Map<String, Object> m, Question q) {
        Subject s = subjects.get(q.subject);
        int[] st = stats.get(q.id);
        m.put("examQuestionType", q.type);
        m.put("examQuestionTitle", q.title);
        m.put("imgUrl", q.img == null ? "" : server.url() + "img/" + q.img + ".png");
        m.put("materialType", q.material == null ? "" : "Material");
        m.put("material", q.material == null ? "" : s.materials.get(q.material));
        m.put("answer", q.answer);
        m.put("analysis", q.analysis);
        m.put("analysisImg", "");
        m.put("knowledge", q.knowledge);
        m.put("errorRate", String.valueOf(st == null ? 0 : st[1] * 100 / st[0]));
    }

    /** Options named A, B, C...; 判断题 without options get A 正确 / B 错误. */
    private static List<Object> options(Question q, String imgKey) {
        List<String> titles = q.options != null ? q.options
                : q.type.equals("TrueOrFalse") ? Arrays.asList("正确", "错误") : Collections.<String>emptyList();
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("examQuestionOptionName", String.valueOf((char) ('A' + i)));
            o.put("examQuestionOptionTitle", titles.get(i));
            o.put(imgKey, "");
            list.add(o);
        }
        return list;
    }

    /** The type a question is chosen and introduced by: "Material" for material sub-questions. */
    private static String keyType(Question q) {
        return q.material == null ? q.type : "Material";
    }

    private void sortByType(List<Question> qs) {
        Collections.sort(qs, new Comparator<Question>() {
            @Override
            public int compare(Question a, Question b) {
                int d = typeOrder.indexOf(keyType(a)) - typeOrder.indexOf(keyType(b));
                return d != 0 ? d : a.id.compareTo(b.id);
            }
        });
    }

    private Set<String> marksOf(String c) {
        Set<String> m = marks.get(c);
        if (m == null) {
            marks.put(c, m = new LinkedHashSet<>());
        }
        return m;
    }

    private Map<String, String> wrongOf(String c) {
        Map<String, String> m = wrongBook.get(c);
        if (m == null) {
            wrongBook.put(c, m = new LinkedHashMap<>());
        }
        return m;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    /** A reply the app parses whole with Gson: {c, m, data} with data a JSON value. */
    private static String gReply(int c, String m, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("c", c);
        body.put("m", m);
        body.put("data", data);
        return StubServer.GSON.toJson(body);
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
