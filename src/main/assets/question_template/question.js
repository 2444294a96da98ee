// 题目模板：Question.init 显示题干、图片和选项，getOption 返回学生的答案（选项字母用逗号连接，填空题返回输入内容）
var Question = {
    letters: 'ABCDEFGHIJ',
    fill: false,
    init: function (q, canAnswer) {
        var type = String(q.qType || q.type || '');
        Question.fill = type === '5';
        var html = '<div class="text">' + (q.text || '') + '</div>';
        if (q.img) html += '<img src="' + q.img + '" style="max-width:100%">';
        if (Question.fill) {
            html += '<input id="fill" style="width:90%" value="' + (q.ans || '') + '"' + (canAnswer === false ? ' disabled' : '') + '>';
        } else {
            var options = q.answer || [];
            var multiple = type === '2';
            for (var i = 0; i < options.length; i++) {
                var l = Question.letters.charAt(i);
                var checked = q.ans && q.ans.indexOf(l) >= 0 ? ' checked' : '';
                html += '<label id="opt' + l + '" style="display:block;padding:6px"><input type="' + (multiple ? 'checkbox' : 'radio')
                    + '" name="opt" value="' + l + '"' + checked + (canAnswer === false ? ' disabled' : '')
                    + ' onclick="Question.click()"> ' + l + '. ' + options[i] + '</label>';
            }
        }
        document.getElementById('question').innerHTML = html;
    },
    click: function () {
        if (window.classTest) classTest.onOptionClick(getOption());
    }
};

function getOption(type) {
    if (Question.fill || String(type) === '5') {
        var input = document.getElementById('fill');
        return input ? input.value : '';
    }
    var picked = [];
    var inputs = document.getElementsByName('opt');
    for (var i = 0; i < inputs.length; i++) if (inputs[i].checked) picked.push(inputs[i].value);
    return picked.join(',');
}

function showAns(ans) {
    var right = String(ans || '').split(',');
    for (var i = 0; i < right.length; i++) {
        var label = document.getElementById('opt' + right[i]);
        if (label) label.style.color = '#2e7d32';
    }
}

function whiteBackgroundColor() {
    document.body.style.backgroundColor = '#ffffff';
}
