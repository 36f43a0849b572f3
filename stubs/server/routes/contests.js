// Contest paths: the contest lists, entry contests (entries with a photo, video or text, their likes
// and comments), quiz contests (questions and answers), response contests (the organiser's post and
// the responses to it), the leaderboards and their rules. Contests live in state.contests (entries
// in state.contest_entries, comments and likes in state.comments / state.likes like feed posts);
// besides the seeded ones this file adds, for every event, one contest of each kind whose times are
// relative to the server start, so each phase can be shown.
module.exports = ({register, ok, fail, state, util}) => {
    const DAY = 86400000, now = () => Date.now();
    ['contests', 'contest_entries', 'comments', 'likes', 'reports', 'quiz_answers'].forEach(k => { state[k] = state[k] || []; });
    // points a person earns in contests; the same table is the leaderboard rules list
    const POINTS = [['entry', 'Submitting an entry to a contest', 10], ['like', 'Each like your entry receives', 2],
        ['response', 'Responding to a contest', 5], ['correct', 'Each right answer in a quiz', 10]];
    const pts = Object.fromEntries(POINTS.map(p => [p[0], p[2]]));

    const millis = v => v === undefined || v === null || v === '' ? 0 : isNaN(Number(v)) ? Date.parse(v) || 0 : Number(v);
    const phase = c => now() < millis(c.startMili) ? 'UPCOMING' : now() > millis(c.endMili) ? 'ENDED' : 'ONGOING';
    const eventOf = c => String(c.event_id || state.events[0].event_id);
    const contests = ev => state.contests.filter(c => eventOf(c) === ev.event_id);
    const contest = (ev, id) => contests(ev).find(c => c._id === id);
    const yes = v => ['1', 'YES', 'TRUE'].includes(String(v).toUpperCase());
    const page = (list, b, size = 10) => {
        const n = Number(b.limit) || size, p = Number(b.current_page) || 0;
        return {items: list.slice(p * n, p * n + n), total_pages: Math.ceil(list.length / n)};
    };
    const person = id => {
        const u = util.user(id) || {};
        return {_id: u._id || String(id || ''), user_id: u.user_id || '', firstName: u.firstName || '', lastName: u.lastName || '', designation: u.designation || '',
            organisation_name: u.organisation_name || '', profilePictures: u.profilePictures || {orignal: '', thumb: ''}};
    };
    const likers = (id, type) => state.likes.filter(l => l.target === id && l.type === type).map(l => l.user);
    const commentsOf = id => state.comments.filter(c => c.feedId === id && c.isActive !== false);
    const entriesOf = (c, uid) => state.contest_entries.filter(e => e.contestId === c._id && yes(e.isActive) && (yes(e.isApproved) || e.userId === uid));
    const questionsOf = c => (c.questions || []).map(q => ({_id: q._id, pollQuestion: q.pollQuestion || q.title, pollType: (q.pollType || 'RADIO').toUpperCase(), options: q.option_list || q.option || []}));
    const answerOf = (qid, uid) => state.quiz_answers.find(a => a.question === qid && a.user === uid);
    const mine = (list, uid) => list.some(x => (x.userId || x.user) === uid);

    const entryOut = (e, uid) => {
        const liked = likers(e._id, 'contest_entry'), u = person(e.userId);
        return {_id: e._id, contestId: e.contestId, event_id: eventOf(e), feedType: String(e.feedType || 'DISCUSSION').toUpperCase(), userId: u, user_id: u.user_id,
            info: e.info || '', image: Object.assign({orignal: '', width: '', height: ''}, e.image), video: e.video || '', imageUrl: e.imageUrl || '',
            video_sub_type: (e.video_sub_type || '').toUpperCase(), localCreatedAt: String(millis(e.localCreatedAt)), createdAt: e.createdAt || '',
            likes: String(liked.length), isLiked: liked.includes(uid) ? 'YES' : 'NO', commentCount: String(commentsOf(e._id).length),
            likedBy: liked.map(person).map(p => ({firstName: p.firstName, lastName: p.lastName})), isPinned: yes(e.isPinned) ? '1' : '0',
            isWinner: e.shortlistPosition ? 1 : 0, shortlistPosition: e.shortlistPosition ? String(e.shortlistPosition) : '', isApproved: yes(e.isApproved) ? '1' : '0'};
    };
    const commentOut = (x, uid) => {
        const liked = likers(x._id, 'contest_comment');
        return {_id: x._id, feedId: x.feedId, comment: x.comment, user: person(x.user), likes: liked.length, isLiked: liked.includes(uid) ? 'YES' : 'NO',
            localCreatedAt: String(millis(x.localCreatedAt)), isWinner: x.shortlistPosition ? 1 : 0, shortlistPosition: x.shortlistPosition ? String(x.shortlistPosition) : ''};
    };
    const listOut = c => ({_id: c._id, contest_name: c.contest_name, contest_type: c.contest_type, rules: c.rules || '', description: c.description || '',
        startMili: String(millis(c.startMili)), endMili: String(millis(c.endMili)),
        feed_count: String(c.contest_type === 'quiz' ? questionsOf(c).length : c.contest_type === 'response' ? commentsOf(c._id).length : entriesOf(c, null).length)});
    const infoOut = (c, uid) => {
        const liked = likers(c._id, 'contest'), responses = commentsOf(c._id);
        return Object.assign(listOut(c), {contestId: c._id, isMultipleEntries: Number(c.isMultipleEntries) || 0, isAttachmentMandatory: Number(c.isAttachmentMandatory) || 0,
            isAttendeeCanComment: c.isAttendeeCanComment === undefined ? 1 : Number(c.isAttendeeCanComment), attachmentType: String(c.attachmentType || '').toUpperCase(),
            maxChar: c.maxChar || '', minChar: c.minChar || '', video_duration: c.video_duration || '', documentationFile: c.documentationFile || '',
            custom_web_link: c.custom_web_link || '', isWinnerDeclared: c.isWinnerDeclared || '0', isPosted: mine(entriesOf(c, uid), uid) ? 'YES' : 'NO',
            isCommented: mine(responses, uid) ? 'YES' : 'NO', feedType: String(c.feedType || 'DISCUSSION').toUpperCase(), info: c.info || c.description || '',
            image: Object.assign({orignal: '', width: '', height: ''}, c.image), imageUrl: c.imageUrl || '', video: c.video || '', video_sub_type: c.video_sub_type || '',
            userId: c.userId ? person(c.userId) : Object.assign(person(''), {firstName: util.event(eventOf(c)).state.event_name || 'Organiser'}), localCreatedAt: String(millis(c.startMili)), likes: String(liked.length), isLiked: liked.includes(uid) ? 'YES' : 'NO',
            commentCount: String(responses.length)});
    };
    const questionOut = (q, c, uid) => {
        const a = answerOf(q._id, uid);
        return {_id: q._id, pollQuestion: q.pollQuestion, pollType: q.pollType, startMili: String(millis(c.startMili)), endMili: String(millis(c.endMili)),
            option_list: q.options.map(o => Object.assign({_id: o._id, title: o.title, isChecked: a && a.options.includes(o._id) ? 'YES' : 'NO'},
                a ? {isCorrectAnswer: yes(o.isCorrectAnswer) ? 'YES' : 'NO'} : {}))};
    };
    const byNewest = (a, b) => millis(b.localCreatedAt) - millis(a.localCreatedAt);
    const sorter = (sort, likeType) => sort === '2' ? (a, b) => likers(b._id, likeType).length - likers(a._id, likeType).length || byNewest(a, b) : byNewest;

    // a contest entry, a contest's comment, or a response contest's own post, by id
    const findItem = (ev, id) => {
        const e = state.contest_entries.find(x => x._id === id && yes(x.isActive));
        if (e && contest(ev, e.contestId)) return {kind: 'contest_entry', item: e, contest: contest(ev, e.contestId), owner: e.userId};
        const c = contest(ev, id);
        if (c) return {kind: 'contest', item: c, contest: c};
        const x = state.comments.find(k => k._id === id && k.isActive !== false);
        const holder = x && (findItem(ev, x.feedId) || {});
        return holder && holder.contest ? {kind: 'contest_comment', item: x, contest: holder.contest, owner: x.user} : null;
    };
    const gone = (shared, what) => shared ? undefined : fail(404, 'This ' + (what || 'post') + ' is no longer available');
    const like = (req, id, shared) => {
        const b = req.body, found = findItem(req.event, id || b.feedId);
        if (!found) return gone(shared);
        if (phase(found.contest) !== 'ONGOING') return fail(400, 'This contest is closed for likes');
        const uid = req.user._id, type = found.kind;
        state.likes = state.likes.filter(l => !(l.target === found.item._id && l.type === type && l.user === uid));
        if (yes(b.isLike)) state.likes.push({target: found.item._id, type, user: uid});
        return ok({likes: String(likers(found.item._id, type).length), isLiked: yes(b.isLike) ? 'YES' : 'NO'}, '');
    };
    const report = (req, shared) => {
        const b = req.body, id = b.commentId || b.feedId, found = findItem(req.event, id);
        if (!found) return gone(shared);
        if (state.reports.some(r => r.target === id && r.user === req.user._id)) return fail(400, 'You have already reported this');
        state.reports.push({target: id, type: found.kind, user: req.user._id, reportType: b.reportType || '', at: now()});
        return ok({}, 'Thank you for reporting. We will look into it.');
    };
    const remove = (req, shared) => {
        const found = findItem(req.event, req.body.feedId);
        if (!found || found.kind !== 'contest_entry') return gone(shared, 'entry');
        if (found.owner !== req.user._id) return fail(403, 'You can only delete your own entry');
        if (phase(found.contest) === 'ENDED') return fail(400, 'This contest has ended');
        found.item.isActive = 0;
        return ok({}, 'Your entry has been deleted');
    };

    register('contest_list', (req) => {
        const b = req.body, status = String(b.status || 'ONGOING').toUpperCase();
        const list = contests(req.event).filter(c => phase(c) === status)
            .sort(b.sort === '2' ? (x, y) => millis(x.endMili) - millis(y.endMili) : (x, y) => millis(y.startMili) - millis(x.startMili));
        const p = page(list, b);
        return ok({list: p.items.map(listOut), total_pages: p.total_pages});
    });

    register('contest_by_id', (req) => {
        const b = req.body, uid = req.user._id, c = contest(req.event, b.contestId);
        if (!c) return fail(404, 'This contest is no longer available');
        const data = {contest_info: infoOut(c, uid), userRole: req.user.userRole || 'attendee'};
        let p;
        if (c.contest_type === 'quiz') {
            const answered = yes(b.hasAnswered);
            const qs = questionsOf(c).filter(q => !!answerOf(q._id, uid) === answered);
            p = page(b.sort === '1' ? qs.reverse() : qs, b);
            data.list = p.items.map(q => questionOut(q, c, uid));
        } else if (c.contest_type === 'response') {
            p = page(commentsOf(c._id).sort(sorter(b.sort, 'contest_comment')), b);
            data.comments = p.items.map(x => commentOut(x, uid));
        } else {
            const winnersFirst = (x, y) => (Number(x.shortlistPosition) || 1e9) - (Number(y.shortlistPosition) || 1e9);
            const list = entriesOf(c, uid).sort((x, y) => b.sort ? sorter(b.sort, 'contest_entry')(x, y) : winnersFirst(x, y) || byNewest(x, y));
            p = page(list, b);
            data.feeds = p.items.map(e => entryOut(e, uid));
        }
        data.total_pages = p.total_pages;
        return ok(data);
    });

    register('contest_feed_by_id', (req) => {
        const found = findItem(req.event, req.body.feedId);
        if (!found || found.kind !== 'contest_entry') return fail(404, 'This entry is no longer available');
        return ok({feed: entryOut(found.item, req.user._id), userRole: req.user.userRole || 'attendee'});
    });

    // an entry: multipart with the photo as "image", or fields naming a video already in the store
    register('create_contest_feed', (req) => {
        const b = req.body, uid = req.user._id, c = contest(req.event, b.contestId);
        if (!c || c.contest_type !== 'entry') return fail(404, 'This contest is no longer available');
        if (phase(c) !== 'ONGOING') return fail(400, 'This contest is not accepting entries');
        if (!yes(c.isMultipleEntries) && mine(entriesOf(c, uid), uid)) return fail(400, 'You have already submitted an entry to this contest');
        const type = String(b.feedType || 'DISCUSSION').toUpperCase(), info = String(b.info || '').trim(), file = req.files.find(f => f.field === 'image');
        const allowed = String(c.attachmentType || '').toUpperCase().split(',').map(s => s.trim()).filter(Boolean);
        const media = ['PHOTO', 'SELFIE', 'VIDEO'].includes(type);
        if (media ? allowed.length && !allowed.includes(type) : yes(c.isAttachmentMandatory)) return fail(400, 'This contest does not take this kind of entry');
        if (Number(c.minChar) > 0 && info.length < Number(c.minChar)) return fail(400, 'Your entry should be at least ' + c.minChar + ' characters long');
        if (Number(c.maxChar) > 0 && info.length > Number(c.maxChar)) return fail(400, 'Your entry cannot be more than ' + c.maxChar + ' characters');
        if ((type === 'PHOTO' || type === 'SELFIE') && !file) return fail(400, 'Please add a photo');
        if (type === 'VIDEO' && !b.video) return fail(400, 'Please add a video');
        const e = {_id: util.id(), contestId: c._id, event_id: req.event.event_id, userId: uid, feedType: type, info, isActive: 1, isApproved: yes(c.moderated) ? '0' : '1',
            video: b.video || '', imageUrl: b.imageUrl || '', video_sub_type: b.video_sub_type || '', localCreatedAt: String(now()), createdAt: new Date().toISOString(),
            image: {orignal: '', width: String(b.width || ''), height: String(b.height || '')}, custom_tag: b.custom_tag ? String(b.custom_tag).split(',') : []};
        if (file) {
            e.image.orignal = e._id + '-' + (file.filename || 'photo.jpg').replace(/[^\w.-]/g, '');
            util.saveObject('contest/' + req.event.event_id + '/' + e.image.orignal, file.data, file.type);
        }
        state.contest_entries.push(e);
        const out = Object.assign(entryOut(e, uid), {slotid: e._id});
        return yes(c.moderated) ? Object.assign(ok(out, 'Your entry will show once the organiser approves it'), {is_moderated: 'YES'}) : ok(out, 'Your entry has been posted');
    });

    register('like_contest_feed', (req) => like(req));
    register('like_contest_feed_comment', (req) => like(req, req.body.commentId));
    register('delete_contest_feed', (req) => remove(req));
    // who liked an entry, a response contest's post or a contest comment (FeedLikeListActivity)
    const likeList = (req, id, shared) => {
        const found = findItem(req.event, id);
        if (!found) return gone(shared);
        const p = page(likers(found.item._id, found.kind), req.body, 20);
        return ok({list: p.items.map(uid => ({_id: uid, user_list: person(uid)})), total_pages: p.total_pages});
    };
    register('contest_feed_like_list', (req) => likeList(req, req.body.feedId));
    register('contest_comment_like_list', (req) => likeList(req, req.body.commentId));

    // paths the event feed calls too, for contest items: each answers a contest id and returns
    // undefined for any other, so feed.js (which owns these names) asks util.contestPaths first;
    // a name feed.js does not register is registered here once every routes file is loaded
    util.contestPaths = {
        like_feed: req => like(req, null, true), report_feed: req => report(req, true), report_comment: req => report(req, true),
        delete_feed: req => remove(req, true), feed_like_list: req => likeList(req, req.body.feedId, true),
        pin_post: req => {
            const found = findItem(req.event, req.body.feedId);
            if (!found || found.kind !== 'contest_entry') return undefined;
            if (req.user.userRole !== 'admin' && found.owner !== req.user._id) return fail(403, 'Only the organiser can pin entries');
            found.item.isPinned = yes(req.body.isPinned) ? '1' : '0';
            return ok({isPinned: found.item.isPinned}, yes(req.body.isPinned) ? 'Entry pinned' : 'Entry unpinned');
        },
    };
    process.nextTick(() => Object.entries(util.contestPaths).forEach(([name, h]) => {
        try { register(name, req => h(req) || gone()); } catch (e) { /* feed.js serves it */ }
    }));

    register('paginate_contest_feed_comment', (req) => {
        const found = findItem(req.event, req.body.feedId);
        if (!found || found.kind === 'contest_comment') return fail(404, 'This post is no longer available');
        const p = page(commentsOf(found.item._id).sort(byNewest), req.body);
        return ok({comments: p.items.map(x => commentOut(x, req.user._id)), total_pages: p.total_pages, userRole: req.user.userRole || 'attendee'});
    });

    // a comment on an entry, or a response to a response contest (data.user: the author id, as Data reads it)
    register('create_contest_feed_comment', (req) => {
        const b = req.body, uid = req.user._id, found = findItem(req.event, b.feedId), text = String(b.comment || '').trim();
        if (!found || found.kind === 'contest_comment') return fail(404, 'This post is no longer available');
        const c = found.contest, responding = found.kind === 'contest';
        if (phase(c) !== 'ONGOING') return fail(400, 'Failed to complete action. Response time has ended.');
        if (!text) return fail(400, 'Please enter some text');
        if (responding) {
            if (c.contest_type !== 'response') return fail(400, 'This contest does not take responses');
            if (!yes(c.isMultipleEntries) && mine(commentsOf(c._id), uid)) return fail(400, 'You have already responded to this contest');
            if (Number(c.minChar) > 0 && text.length < Number(c.minChar)) return fail(400, 'Response should be at least ' + c.minChar + ' characters long.');
            if (Number(c.maxChar) > 0 && text.length > Number(c.maxChar)) return fail(400, 'Response cannot be more than ' + c.maxChar + ' characters.');
        } else if (c.isAttendeeCanComment !== undefined && !yes(c.isAttendeeCanComment)) return fail(400, 'Comments are turned off for this contest');
        const x = {_id: util.id(), feedId: found.item._id, user: uid, comment: text, localCreatedAt: String(now())};
        state.comments.push(x);
        return ok(Object.assign(commentOut(x, uid), {user: uid, slotid: x._id}), responding ? 'Your response has been posted' : 'Comment posted');
    });

    register('delete_contest_feed_comment', (req) => {
        const found = findItem(req.event, req.body.commentId);
        if (!found || found.kind !== 'contest_comment') return fail(404, 'This comment is no longer available');
        if (found.owner !== req.user._id && req.user.userRole !== 'admin') return fail(403, 'You can only delete your own comment');
        found.item.isActive = false;
        return ok({}, 'Comment deleted');
    });

    // a quiz answer: one option id, or a comma list for a CHECKBOX question
    register('contest_vote_poll', (req) => {
        const b = req.body, uid = req.user._id;
        const c = contests(req.event).find(k => questionsOf(k).some(q => q._id === b.feedId));
        if (!c) return fail(404, 'This question is no longer available');
        const q = questionsOf(c).find(k => k._id === b.feedId), ids = String(b.optionId || '').split(',').map(s => s.trim()).filter(Boolean);
        if (phase(c) !== 'ONGOING') return fail(400, 'This question is closed');
        if (answerOf(q._id, uid)) return fail(400, 'You have already answered this question');
        if (!ids.length || ids.some(id => !q.options.some(o => o._id === id))) return fail(400, 'Please select an option');
        if (q.pollType === 'RADIO' && ids.length > 1) return fail(400, 'Please select only one option');
        state.quiz_answers.push({question: q._id, contestId: c._id, user: uid, options: ids, at: now()});
        return ok({}, 'Your answer has been submitted');
    });

    // contest points of every person of the event, optionally of one quiz only
    const scores = (ev, quizId) => {
        const s = {}, add = (uid, n) => { s[uid] = (s[uid] || 0) + n; };
        contests(ev).filter(c => !quizId || c._id === quizId).forEach(c => {
            if (!quizId) entriesOf(c, null).forEach(e => add(e.userId, pts.entry + pts.like * likers(e._id, 'contest_entry').length));
            if (!quizId && c.contest_type === 'response') commentsOf(c._id).forEach(x => add(x.user, pts.response));
            questionsOf(c).forEach(q => state.quiz_answers.filter(a => a.question === q._id).forEach(a => {
                const right = q.options.filter(o => yes(o.isCorrectAnswer)).map(o => o._id);
                if (right.length === a.options.length && right.every(id => a.options.includes(id))) add(a.user, pts.correct);
            }));
        });
        return s;
    };
    const board = (req, score, everyone) => {
        const users = state.users.filter(u => u.event_id === req.event.event_id && !u.isBlocked)
            .map(u => ({u, points: score(u)})).filter(x => everyone || x.points > 0).sort((x, y) => y.points - x.points);
        const out = x => Object.assign(person(x.u._id), {activity_level: String(x.points)});
        const p = page(users, req.body, 20), me = users.findIndex(x => x.u._id === req.user._id);
        return ok({attendees: p.items.map(out), total_pages: p.total_pages, current_user: person(req.user._id),
            current_user_activity: me < 0 ? '0' : String(users[me].points), current_user_position: me < 0 ? '0' : String(me + 1)});
    };
    register('leader_board', (req) => { const s = scores(req.event); return board(req, u => (Number(u.activityLevel || u.activity_level) || 0) + (s[u._id] || 0), true); });
    register('contest_leader_board', (req) => { const s = scores(req.event); return board(req, u => s[u._id] || 0); });
    register('contest_quiz_leader_board', (req) => {
        const c = contest(req.event, req.body.contestId);
        if (!c || c.contest_type !== 'quiz') return fail(404, 'This quiz is no longer available');
        const s = scores(req.event, c._id);
        return board(req, u => s[u._id] || 0);
    });
    register('leader_board_rules', () => ok({list: POINTS.map(p => ({rule: p[1], score: String(p[2])}))}));

    // one contest of each kind, as of now, for every event
    state.events.forEach(ev => {
        const users = state.users.filter(u => u.event_id === ev.event_id).map(u => u._id), t = now();
        const add = (c, start, end) => { c = Object.assign({_id: util.id(), event_id: ev.event_id, startMili: String(t + start * DAY), endMili: String(t + end * DAY)}, c); state.contests.push(c); return c; };
        const entry = add({contest_name: 'Selfie with a robot', contest_type: 'entry', rules: 'Post a selfie or a short video with any robot on the floor. One entry each.',
            attachmentType: 'PHOTO,SELFIE,VIDEO', isMultipleEntries: 0, isAttachmentMandatory: 0, isAttendeeCanComment: 1, minChar: '0', maxChar: '500',
            video_duration: '30', documentationFile: 'selfie-rules.pdf', custom_web_link: '0'}, -1, 7);
        add({contest_name: 'Keynote quiz', contest_type: 'quiz', rules: 'Ten points for each right answer.', documentationFile: 'https://example.org/quiz-rules', custom_web_link: '1',
            questions: [{_id: util.id(), pollQuestion: 'Which robot opened the keynote?', pollType: 'RADIO', option_list: [
                {_id: util.id(), title: 'Atlas', isCorrectAnswer: 'YES'}, {_id: util.id(), title: 'Spot', isCorrectAnswer: 'NO'}]},
            {_id: util.id(), pollQuestion: 'Which of these were keynote topics?', pollType: 'CHECKBOX', option_list: [
                {_id: util.id(), title: 'Automation', isCorrectAnswer: 'YES'}, {_id: util.id(), title: 'Safety', isCorrectAnswer: 'YES'}, {_id: util.id(), title: 'Farming', isCorrectAnswer: 'NO'}]}]}, -1, 3);
        const ideas = add({contest_name: 'Ideas for next year', contest_type: 'response', rules: 'Tell us in a few words what you would add next year.',
            feedType: 'DISCUSSION', info: 'What should Industry Day add next year? #ideas', isMultipleEntries: 0, minChar: '10', maxChar: '280'}, -1, 5);
        add({contest_name: 'Demo video contest', contest_type: 'entry', rules: 'Show your demo in 30 seconds.', attachmentType: 'VIDEO', isMultipleEntries: 0,
            isAttachmentMandatory: 1, isAttendeeCanComment: 1, minChar: '0', maxChar: '280', video_duration: '30'}, 2, 9);
        if (users.length > 2) {
            const e = {_id: util.id(), contestId: entry._id, event_id: ev.event_id, userId: users[2], feedType: 'DISCUSSION', info: 'Me and the welding arm in hall B #robots',
                isActive: 1, isApproved: '1', localCreatedAt: String(t - 3600000), image: {orignal: '', width: '', height: ''}};
            state.contest_entries.push(e);
            state.likes.push({target: e._id, type: 'contest_entry', user: users[0]});
            state.comments.push({_id: util.id(), feedId: e._id, user: users[1], comment: 'Great shot!', localCreatedAt: String(t - 1800000)});
            state.comments.push({_id: util.id(), feedId: ideas._id, user: users[1], comment: 'A hall for student robotics teams.', localCreatedAt: String(t - 7200000)});
        }
    });
};
